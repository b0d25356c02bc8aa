/*
 * Lists offline courses (CourseBean) in the item_offline_course layout. Each row shows the title,
 * an appointment count in the description line, and a cover image. A tap opens
 * OfflineCourseDetailActivity rather than the online course detail screen. The course id is sent
 * under the same "courseId" key the other course lists use.
 */
package com.evvator.djx.adapter.course;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.holder.course.OfflineCourseViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.course.OfflineCourseDetailActivity;

public class OfflineCourseAdapter extends BaseRecyclerViewAdapter<CourseBean, OfflineCourseViewHolder> {

    public OfflineCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public OfflineCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.item_offline_course, parent);
        return new OfflineCourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OfflineCourseViewHolder holder, final int position) {
        final CourseBean bean = getData(position);
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        // The description line holds the appointment count formatted by trans inside
        // format_appointment_num, not the course subtitle.
        holder.tvDesc.setText(getString(R.string.format_appointment_num, GZUtils.trans(bean.getAppointmentCount())));
        // Uses the no-argument OnDelayedClickListener, not the 800 variant used by the other
        // course lists.
        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                //点击线下课程
                //到课程详情
                Intent intent = getStartIntent(OfflineCourseDetailActivity.class);
                intent.putExtra("courseId", bean.getCourseId());
                myStartActivity(intent);
            }
        });
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);
    }
}
