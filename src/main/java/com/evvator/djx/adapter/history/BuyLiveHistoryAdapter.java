/*
 * Shows purchased live sessions in item_my_live_buy_history rows with title, start time, hot
 * count, schedule count and cover image. Tapping a row opens ClientLiveDetailActivity for that
 * live session.
 */
package com.evvator.djx.adapter.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.collect.LiveCollectBean;
import com.evvator.djx.holder.collect.MyLiveCollectViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.live.ClientLiveDetailActivity;

public class BuyLiveHistoryAdapter extends BaseRecyclerViewAdapter<LiveCollectBean, MyLiveCollectViewHolder> {

    /**
     * Both format strings are read from resources once in the constructor and reused by every
     * bind, instead of being looked up per row.
     */
    private String FORMAT_STUDYING;
    private String FORMAT_COURSE_COUNT;

    public BuyLiveHistoryAdapter(Context context) {
        super(context);
        FORMAT_STUDYING = getString(R.string.format_studying_recently_count);
        FORMAT_COURSE_COUNT = getString(R.string.format_course_count);
    }

    @Override
    public MyLiveCollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_my_live_buy_history, parent);
        MyLiveCollectViewHolder holder = new MyLiveCollectViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyLiveCollectViewHolder holder, int position) {
        final LiveCollectBean bean = getData(position);
        // A new listener per bind captures this row's bean, so a recycled holder opens the live
        // session it currently shows.
        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                Intent intent = getStartIntent(ClientLiveDetailActivity.class);
                // The live id is passed under the "liveId" key.
                intent.putExtra("liveId", bean.getLiveId());
                myStartActivity(intent);
            }
        });
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        String str = bean.getStartTime();
        // The start time goes through formatNullString first and is then placed into the
        // format_live_time resource.
        str = getString(R.string.format_live_time, new Object[]{GZUtils.formatNullString(str)});
        holder.tvStartTime.setText(str);
        // The hot value goes through GZUtils.trans and is inserted into the studying-count format
        // read in the constructor.
        str = String.format(FORMAT_STUDYING, GZUtils.trans(bean.getHot()));
        holder.tvHotCount.setText(str);
        // The schedule count is handled the same way, with the course-count format.
        str = String.format(FORMAT_COURSE_COUNT, GZUtils.trans(bean.getScheduleCount()));
        holder.tvCourseCount.setText(str);

        // The cover image is loaded with the SMALL load state.
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);
    }
}
