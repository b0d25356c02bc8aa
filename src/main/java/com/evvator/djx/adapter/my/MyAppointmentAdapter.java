/*
 * Binds each appointment record to a row inflated from item_my_appointment, showing the teacher
 * name, creation time and status text through GZUtils.formatNullString and loading the cover image
 * with the HEADER load state.
 */
package com.evvator.djx.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.teacher.TeacherAppointmentBean;
import com.evvator.djx.holder.my.MyAppointmentHolder;
import com.evvator.djx.support.utils.GZUtils;

/**
 * 我的 我预约的名师课程的列表数据适配器
 */
public class MyAppointmentAdapter extends BaseRecyclerViewAdapter<TeacherAppointmentBean, MyAppointmentHolder> {

	public MyAppointmentAdapter(Context context) {
		super(context);
	}

	@Override
	public MyAppointmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = getItemView(R.layout.item_my_appointment, parent);
		return new MyAppointmentHolder(view);
	}

	@Override
	public void onBindViewHolder(MyAppointmentHolder holder, int position) {
		// This adapter attaches no click handler to the row, so appointment rows here only display
		// data.
		TeacherAppointmentBean bean = getData(position);
		holder.tvName.setText(GZUtils.formatNullString(bean.getFamousTeacherName()));
		holder.tvTime.setText(GZUtils.formatNullString(bean.getCreateTime()));
		holder.tvState.setText(GZUtils.formatNullString(bean.getAppointmentStatus()));
		GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.HEADER);

	}
}
