/*
 * Lists live courses with title, start and end time, learner count, lesson count, a small cover
 * and an optional badge. Tapping a row opens ClientLiveDetailActivity with the course's live id.
 */
package com.evvator.djx.adapter.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.live.LiveBean;
import com.evvator.djx.holder.live.LiveCourseViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.live.ClientLiveDetailActivity;

public class LiveCourseListAdapter extends BaseRecyclerViewAdapter<LiveBean, LiveCourseViewHolder> {

    /**
     * The format strings are read in field initializers, which run after super(context), so the
     * base class's context is already set.
     */
    private String FORMAT_STUDYING = getString(R.string.format_studying_recently_count);
    private String FORMAT_TIME_START_END = getString(R.string.format_live_time_start_end);
    private String FORMAT_COURSE_COUNT = getString(R.string.format_course_count);

    public LiveCourseListAdapter(Context context) {
        super(context);
    }

    @Override
    public LiveCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_live_course, parent);
        return new LiveCourseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LiveCourseViewHolder holder, int position) {
        final LiveBean bean = getData(position);

        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                Intent intent = getStartIntent(ClientLiveDetailActivity.class);
                intent.putExtra("liveId", bean.getLiveId());
                myStartActivity(intent);
            }
        });
        //标题
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        //开始直播时间
        String startTime = String.format(FORMAT_TIME_START_END,
                GZUtils.formatNullString(bean.getStartTime()), GZUtils.formatNullString(bean.getEndTime()));
        holder.tvStartTime.setText(startTime);
        //在学人数
        String hot = String.format(FORMAT_STUDYING, GZUtils.trans(bean.getHot()));
        holder.tvHot.setText(hot);
        //课程数量
        String courseCount = String.format(FORMAT_COURSE_COUNT, GZUtils.trans(bean.getScheduleCount()));
        holder.tvCourseCount.setText(courseCount);
        //封面
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);
        //推荐 or 直播 图标
        holder.imgBadge.setVisibility(View.INVISIBLE);
        // A live status wins over a recommended status, so a course that is both shows only the
        // live badge.
        if (bean.getLiveStatus() > 0) {
            holder.imgBadge.setImageResource(R.mipmap.badge_live);
            holder.imgBadge.setVisibility(View.VISIBLE);
        } else if (bean.getRecommendStatus() > 0) {
            holder.imgBadge.setImageResource(R.mipmap.badge_recommend);
            holder.imgBadge.setVisibility(View.VISIBLE);
        }
    }
}
