/*
 * Extends the question pager so each position gets an image fragment when the question has an
 * empty id and a web fragment with the text zoom otherwise. It keeps its own mTextZoom, set by the
 * three-argument constructor or setTextZoom, and getItem reads that one; setTextZoom notifies the
 * pager, so the POSITION_NONE rule rebuilds pages with the new zoom.
 */
package com.evvator.djx.adapter.question;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.evvator.djx.bean.question.QuestionItemBean;
import com.evvator.djx.ui.fragment.question.QuestionFragment;
import com.evvator.djx.ui.fragment.question.QuestionImageFragment;
import com.evvator.djx.ui.fragment.question.QuestionWebFragment;

import java.util.List;

/**
 * 试题解析列表适配器，支持被试题解析的Web和Image
 */
public class QuestionWebMultiAdapter extends QuestionWebAdapter {
	private int mTextZoom = 100; // 文字的显示百分比

	public QuestionWebMultiAdapter(FragmentManager fm, List<QuestionItemBean> list) {
		super(fm, list);
	}

	public QuestionWebMultiAdapter(FragmentManager fm, List<QuestionItemBean> list, int textZoom) {
		this(fm, list);
		mTextZoom = textZoom;
	}

	@Override
	public Fragment getItem(int position) {
		QuestionItemBean bean = mList.get(position);

		QuestionFragment fragment;

		if(TextUtils.isEmpty(bean.getQuestionId())){
			fragment = new QuestionImageFragment();
		} else {
			fragment = new QuestionWebFragment().setTextZoom(mTextZoom);
		}
		fragment.setQuestionItemBean(bean);

		return fragment;
	}

	@Override
	public void setTextZoom(int textZoom) {
		mTextZoom = textZoom;
		notifyDataSetChanged();
	}
}
