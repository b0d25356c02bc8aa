/*
 * Binds personal-center menu rows and lets callers insert an entry only once per id. On each bind,
 * isAction decides whether a row shows an arrow, accepts clicks and how long its subtitle may be,
 * and both branches reset all three so a recycled holder keeps nothing from its previous row.
 */
package com.evvator.djx.adapter.my;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.my.MyInfoAction;
import com.evvator.djx.holder.my.MyInfoActionHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;

import java.util.List;

/**
 * 个人中心的列表数据适配器
 */
public class MyInfoActionAdapter extends BaseRecyclerViewAdapter<MyInfoAction, MyInfoActionHolder> {

	public MyInfoActionAdapter(Context context) {
		super(context);
	}

	@Override
	public MyInfoActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = getItemView(R.layout.item_my_info, parent);
		return new MyInfoActionHolder(view);
	}

	@Override
	public void onBindViewHolder(MyInfoActionHolder holder, final int position) {
		MyInfoAction action = getData(position);
		holder.tvTitle.setText(action.getTitle());
		holder.imgAction.setImageResource(action.getResId());
		holder.tvSubTitle.setTextColor(action.getSubTitleColor());

		if(action.isAction()){
			holder.imgArrow.setVisibility(View.VISIBLE);
			// The filter is set before setText below, so the TextView cuts the subtitle: an action
			// row given "12345" shows "123", while other rows keep up to 20 characters.
			holder.tvSubTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
			holder.layoutRoot.setClickable(true);
			holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
				@Override
				public void onDelayClick(View v) {
					passClickListener(v, position);
				}
			});
		} else {
			holder.imgArrow.setVisibility(View.GONE);
			holder.tvSubTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			holder.layoutRoot.setClickable(false);
			// Clearing the listener matters because holders are reused; otherwise a display-only
			// row could still fire the click of the action row it showed before.
			holder.layoutRoot.setOnClickListener(null);
		}


		String subTitle = action.getSubTitle();
		if(TextUtils.isEmpty(subTitle)){
			holder.tvSubTitle.setVisibility(View.GONE);
		} else {
			holder.tvSubTitle.setVisibility(View.VISIBLE);
			holder.tvSubTitle.setText(subTitle);
		}
	}

	/**
	 * Adds action at position unless a non-null entry with the same id is already listed; a null
	 * action is ignored. With ids [1, 2], adding id 2 does nothing while id 3 goes to addElement.
	 * An IndexOutOfBoundsException from addElement is printed instead of thrown.
	 */
	public void addIFExist(int position, MyInfoAction action) {
		if (action == null) {
			return;
		}

		List<MyInfoAction> actionList = getDataList();
		if (GZUtils.isEmptyCollection(actionList)) {
			try {
				addElement(position, action);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			return;
		}

		boolean isExist = false;
		for (MyInfoAction bean : actionList) {
			if(bean == null){
				continue;
			}
			if(bean.getId() == action.getId()){
				isExist = true;
				break;
				}
		}

		if(!isExist){
			try {
				addElement(position, action);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}

	}

}
