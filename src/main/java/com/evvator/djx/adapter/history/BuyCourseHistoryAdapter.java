/*
 * Shows a list of purchased courses in item_course rows, filling title, subtitle, play count,
 * video count and cover image for each item. Tapping a row opens CourseDetailActivity for that
 * course.
 */
package com.evvator.djx.adapter.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.bean.history.BuyCourseHistoryBean;
import com.evvator.djx.holder.course.CourseViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.course.CourseDetailActivity;

public class BuyCourseHistoryAdapter extends BaseRecyclerViewAdapter<BuyCourseHistoryBean, CourseViewHolder> {

    public BuyCourseHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_course, parent);
        CourseViewHolder holder = new CourseViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        // Takes the item for this row from the adapter's data as a CourseBean.
        final CourseBean bean = getData(position);
        // Title and subtitle both go through formatNullString before being shown.
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        holder.tvDesc.setText(GZUtils.formatNullString(bean.getSubtitle()));
        // The click count is passed through GZUtils.trans before it is shown as the play number.
        String str = GZUtils.trans(bean.getClickCount());
        holder.tvPlayNum.setText(str);
        // The video count is inserted into the format_video_num string resource.
        str = getString(R.string.format_video_num, bean.getVideoCount());
        holder.tvVideoNum.setText(str);

        // Loads the cover image with the SMALL load state.
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);

        // Each bind attaches a new listener that captures this row's bean, so a recycled holder
        // always opens the course it currently shows; the listener is built with 800.
        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                Intent intent = getStartIntent(CourseDetailActivity.class);
                // The course id is passed to the detail screen under the "courseId" key.
                intent.putExtra("courseId", bean.getCourseId());
                myStartActivity(intent);
            }
        });
    }
}
