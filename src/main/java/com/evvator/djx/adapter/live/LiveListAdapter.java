/*
 * Lists live sessions with title, start time, a free or discount label, a live indicator, a
 * learner count and a small cover. Tapping a row opens ClientLiveDetailActivity with the session's
 * live id.
 */
package com.evvator.djx.adapter.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.live.LiveBean;
import com.evvator.djx.holder.live.LiveViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.live.ClientLiveDetailActivity;

public class LiveListAdapter extends BaseRecyclerViewAdapter<LiveBean, LiveViewHolder> {

    public LiveListAdapter(Context context) {
        super(context);
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_live, parent);
        return new LiveViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, int position) {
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
        //直播时间
        String time = getString(R.string.format_live_time, GZUtils.formatNullString(bean.getStartTime()));
        holder.tvStartTime.setText(time);
        //限免还是限时
        String free = getString(bean.getFreeStatus() == 1 ? R.string.time_limit_free : R.string.time_limit_discount);
        holder.tvFree.setText(free);
        //直播状态
        int livingVisible = bean.getLiveStatus() == 1 ? View.VISIBLE : View.GONE;
        holder.tvLiveStatus.setVisibility(livingVisible);
        //在学人数
        holder.tvHot.setVisibility(View.VISIBLE);
        String heatString = GZUtils.trans(bean.getHot());
        holder.tvHot.setText(heatString);

        //封面
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);
    }
}
