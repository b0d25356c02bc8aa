/*
 * Lists related courses with title, subtitle, play count, video count and a small cover. Tapping a
 * row opens CourseDetailActivity with that course's id as the extra "courseId".
 */
package com.evvator.djx.adapter.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.holder.course.CourseViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.course.CourseDetailActivity;

public class LiveAboutCourseAdapter extends BaseRecyclerViewAdapter<CourseBean, CourseViewHolder> {

    public LiveAboutCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_course, parent);
        return new CourseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        final CourseBean bean = getData(position);
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        holder.tvDesc.setText(GZUtils.formatNullString(bean.getSubtitle()));

        //设置播放次数
        String playNum = GZUtils.trans(bean.getClickCount());
        // The video count is converted by GZUtils.trans and then inserted into the
        // format_video_num resource. The play count is shown as the converted text alone, without
        // a format string.
        String videoNum = getString(R.string.format_video_num, GZUtils.trans(bean.getVideoCount()));
        holder.tvPlayNum.setText(playNum);
        holder.tvVideoNum.setText(videoNum);

        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                // The bean was captured when the row was bound, so the id sent is the one shown on
                // the row at bind time.
                Intent intent = getStartIntent(CourseDetailActivity.class);
                intent.putExtra("courseId", bean.getCourseId());
                myStartActivity(intent);
            }
        });

        // The cover is requested last, after the text and the click handler are already set on the
        // recycled holder.
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);
    }
}
