/*
 * Lists the user's live rooms with title and small cover. Unlike the other adapters, it starts no
 * page itself and hands each tap to passClickListener with the row position.
 */
package com.evvator.djx.adapter.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.my.MyLiveRoomBean;
import com.evvator.djx.holder.live.MyLiveRoomViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;

public class MyLiveRoomListAdapter extends BaseRecyclerViewAdapter<MyLiveRoomBean, MyLiveRoomViewHolder> {
    public MyLiveRoomListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyLiveRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_my_live_room, parent);
        return new MyLiveRoomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyLiveRoomViewHolder holder, final int position) {
        MyLiveRoomBean data = getData(position);
        // The handler is set on the holder's itemView instead of a layoutRoot field, so it covers
        // the whole row view.
        holder.itemView.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                // What the tap does is decided by whatever listener the base class forwards to,
                // not here.
                passClickListener(v, position);
            }
        });
        holder.tvTitle.setText(GZUtils.formatNullString(data.getTitle()));
        GZUtils.displayImage(mContext, data.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);
    }
}
