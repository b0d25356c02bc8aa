/*
 * Lists the user's live replays with title, description and a small cover. Tapping a row opens
 * LiveReplayDetailActivity with that replay's id under "liveReplayId".
 */
package com.evvator.djx.adapter.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.live.LiveReplayBean;
import com.evvator.djx.holder.live.LiveReplayViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.live.LiveReplayDetailActivity;

public class LiveReplayListAdapter extends BaseRecyclerViewAdapter<LiveReplayBean, LiveReplayViewHolder> {

    public LiveReplayListAdapter(Context context) {
        super(context);
    }

    @Override
    public LiveReplayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_my_live_replay, parent);
        return new LiveReplayViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LiveReplayViewHolder holder, int position) {
        final LiveReplayBean bean = getData(position);
        // The handler is replaced on every bind, so a recycled holder always opens the replay of
        // the row it now shows.
        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                Intent intent = getStartIntent(LiveReplayDetailActivity.class);
                intent.putExtra("liveReplayId", bean.getReplayId());
                myStartActivity(intent);
            }
        });

        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        // The description comes from getDes and passes through formatNullString like the title.
        holder.tvDesc.setText(GZUtils.formatNullString(bean.getDes()));
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);
    }
}
