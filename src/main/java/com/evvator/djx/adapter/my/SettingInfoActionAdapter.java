/*
 * Binds settings rows: each SettingInfoAction supplies a title and subtitle shown through
 * GZUtils.formatNullString, and isAction decides whether the row shows an arrow and forwards taps
 * with its position to passClickListener. Both branches set arrow visibility, clickability and the
 * listener, so a recycled holder takes on only the current row's state.
 */
package com.evvator.djx.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.my.SettingInfoAction;
import com.evvator.djx.holder.my.SettingInfoActionHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;

/**
 * 设置页面的列表数据适配器
 */
public class SettingInfoActionAdapter extends BaseRecyclerViewAdapter<SettingInfoAction, SettingInfoActionHolder> {

	public SettingInfoActionAdapter(Context context) {
		super(context);
	}

	@Override
	public SettingInfoActionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = getItemView(R.layout.item_setting, parent);
		return new SettingInfoActionHolder(view);
	}

	@Override
	public void onBindViewHolder(SettingInfoActionHolder holder, final int position) {
		SettingInfoAction action = getData(position);
		holder.tvTitle.setText(GZUtils.formatNullString(action.getTitle()));
		String subTitle = action.getSubTitle();
		holder.tvSubTitle.setText(GZUtils.formatNullString(subTitle));

		if(action.isAction()){
			holder.imgArrow.setVisibility(View.VISIBLE);
			holder.layoutRoot.setClickable(true);
			holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
				@Override
				public void onDelayClick(View v) {
					passClickListener(v, position);
				}
			});
		} else {
			// INVISIBLE keeps the arrow's space in the layout, unlike GONE, so the row's layout
			// does not shift when the arrow is hidden.
			holder.imgArrow.setVisibility(View.INVISIBLE);
			holder.layoutRoot.setClickable(false);
			holder.layoutRoot.setOnClickListener(null);
		}

	}
}
