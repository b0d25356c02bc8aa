/*
 * Shows the user's collected courses as a RecyclerView list, one CourseBean per row taken from the
 * base adapter's getData(position). Each row is inflated from the course-collect item layout and
 * filled with the title, subtitle, play count, video count and cover image. Tapping the row opens
 * the course detail screen with the course id. Tapping the collect button calls
 * HttpProxyApis.setCollect for that course with false and the bean itself.
 */
package com.evvator.djx.adapter.collect;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.holder.collect.MyCourseCollectViewHolder;
import com.evvator.djx.http.HttpProxyApis;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.course.CourseDetailActivity;

public class MyCourseCollectAdapter extends BaseRecyclerViewAdapter<CourseBean, MyCourseCollectViewHolder> {
    public MyCourseCollectAdapter(Context context) {
        super(context);
    }

    @Override
    public MyCourseCollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.item_my_course_collect, parent);
        return new MyCourseCollectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyCourseCollectViewHolder holder, final int position) {
        // The bean is final so the anonymous listeners below can capture it. Every bind installs
        // new listeners, so a recycled holder never keeps the previous row's bean.
        final CourseBean bean = getData(position);
        //条目点击
        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View view) {
                //到课程详情
                Intent intent = getStartIntent(CourseDetailActivity.class);
                // CourseDetailActivity reads the course under the "courseId" key.
                intent.putExtra("courseId", bean.getCourseId());
                myStartActivity(intent);
            }
        });
        holder.btnCollect.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // Passes false as the collect flag, plus the bean, and null for the last argument.
                HttpProxyApis.getInstance(getApplicationContext()).setCollect(bean.getCourseId(),
                        false, bean, null);
            }
        });
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        holder.tvDesc.setText(GZUtils.formatNullString(bean.getSubtitle()));
        String playNum = GZUtils.trans(bean.getClickCount());
        holder.tvPlayNum.setText(playNum);
        // The video count goes into format_video_num as getVideoCount returns it, without
        // GZUtils.trans, unlike the play count above.
        String videoNum = getString(R.string.format_video_num, bean.getVideoCount());
        holder.tvVideoNum.setText(videoNum);
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);
    }
}
