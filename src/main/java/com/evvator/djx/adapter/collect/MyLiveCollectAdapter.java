/*
 * Shows the user's collected live sessions (LiveCollectBean) as a RecyclerView list, with each row
 * filled from getData(position). A row shows the title, the start time inside format_live_time,
 * the hot count and schedule count inside two format strings loaded once per adapter, and a cover
 * image. Tapping the row opens the client live detail screen under the "liveId" key. Tapping the
 * collect button calls HttpProxyApis.setLiveCollect with false for that live id.
 */
package com.evvator.djx.adapter.collect;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.collect.LiveCollectBean;
import com.evvator.djx.holder.collect.MyLiveCollectViewHolder;
import com.evvator.djx.http.HttpProxyApis;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.live.ClientLiveDetailActivity;

public class MyLiveCollectAdapter extends BaseRecyclerViewAdapter<LiveCollectBean, MyLiveCollectViewHolder> {
    /**
     * Field initializers run after super(context) returns, so these two format strings are read
     * once per adapter. Each bind then reuses them through String.format instead of looking the
     * resources up again.
     */
    private String FORMAT_STUDYING = getString(R.string.format_studying_recently_count);
    private String FORMAT_COURSE_COUNT = getString(R.string.format_course_count);

    public MyLiveCollectAdapter(Context context) {
        super(context);
    }

    @Override
    public MyLiveCollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.item_my_live_collect, parent);
        return new MyLiveCollectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyLiveCollectViewHolder holder, final int position) {
        final LiveCollectBean bean = getData(position);
        //条目点击
        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View view) {
                //到直播详情
                Intent intent = getStartIntent(ClientLiveDetailActivity.class);
                // The live detail screen is given the id under "liveId", not "courseId" as in the
                // course lists.
                intent.putExtra("liveId", bean.getLiveId());
                myStartActivity(intent);
            }
        });
        holder.btnCollect.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // Mirrors the course collect adapter but calls setLiveCollect, passing false and
                // the bean.
                HttpProxyApis.getInstance(getApplicationContext()).setLiveCollect(bean.getLiveId(),
                        false, bean, null);
            }
        });
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        // The start time goes through formatNullString before it is placed in the format_live_time
        // resource string.
        String startTime = getString(R.string.format_live_time, GZUtils.formatNullString(bean.getStartTime()));
        holder.tvStartTime.setText(startTime);
        // Both counts pass through GZUtils.trans before formatting, so the displayed text is
        // trans's output rather than the raw number.
        String studyingCount = String.format(FORMAT_STUDYING, GZUtils.trans(bean.getHot()));
        holder.tvHotCount.setText(studyingCount);
        String courseCount = String.format(FORMAT_COURSE_COUNT, GZUtils.trans(bean.getScheduleCount()));
        holder.tvCourseCount.setText(courseCount);
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);
    }
}
