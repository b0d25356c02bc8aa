/*
 * Supplies one QuestionWebFragment per question to a ViewPager, built from the adapter's own copy
 * of the question list and the current text zoom percentage. getItemPosition always returns
 * POSITION_NONE, so each notifyDataSetChanged from setList or addList makes the pager drop its
 * fragments and rebuild them from the list. setTextZoom only stores the value, which reaches
 * fragments created afterwards.
 */
package com.evvator.djx.adapter.question;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evvator.djx.bean.question.QuestionItemBean;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.fragment.question.QuestionWebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题解析列表适配器
 */
public class QuestionWebAdapter extends FragmentStatePagerAdapter {
	protected List<QuestionItemBean> mList = new ArrayList<>();
	private int mTextZoom = 100; // 文字的显示百分比

	public QuestionWebAdapter(FragmentManager fm, List<QuestionItemBean> list) {
		super(fm);

		if(GZUtils.isEmptyCollection(list)){
			return;
		}
		mList.addAll(list);
	}

	@Override
	public Fragment getItem(int position) {
		QuestionWebFragment fragment = new QuestionWebFragment();
		fragment.setQuestionItemBean(mList.get(position));
		fragment.setTextZoom(mTextZoom);
		return fragment;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		return POSITION_NONE;
	}

	public void setTextZoom(int textZoom) {
		mTextZoom = textZoom;
	}

	/**
	 * An empty list still clears and notifies, leaving the pager with no pages.
	 */
	public void setList(List<QuestionItemBean> list) {
		mList.clear();
		if(GZUtils.isEmptyCollection(list)){
			notifyDataSetChanged();
			return;
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public void addList(List<QuestionItemBean> list) {
		if(GZUtils.isEmptyCollection(list)){
			return;
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}
}
