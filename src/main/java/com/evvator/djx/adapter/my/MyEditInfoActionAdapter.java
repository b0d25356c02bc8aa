/*
 * Fills the rows of the personal-info editing list: each MyEditInfoAction supplies a title shown
 * as is and a value passed through GZUtils.formatNullString, and tapping a row forwards the
 * clicked view and its position to passClickListener from BaseRecyclerViewAdapter.
 */
package com.evvator.djx.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.my.MyEditInfoAction;
import com.evvator.djx.holder.my.MyEditInfoActionHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;

/**
 * 我的 编辑个人信息的列表数据适配器
 */
public class MyEditInfoActionAdapter extends BaseRecyclerViewAdapter<MyEditInfoAction, MyEditInfoActionHolder> {

	public MyEditInfoActionAdapter(Context context) {
		super(context);
	}

	@Override
	public MyEditInfoActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = getItemView(R.layout.item_edit_my_info, parent);
		return new MyEditInfoActionHolder(view);
	}

	@Override
	public void onBindViewHolder(MyEditInfoActionHolder holder, final int position) {
		MyEditInfoAction action = getData(position);
		holder.tvTitle.setText(action.getTitle());
		holder.tvValue.setText(GZUtils.formatNullString(action.getValue()));

		// The whole row is the touch target, and the position passed on is the one captured when
		// this row was bound.
		holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
			@Override
			public void onDelayClick(View v) {
				passClickListener(v, position);
			}
		});
	}
}
