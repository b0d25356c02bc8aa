/*
 * Holds the cover image and title of one row in the user's own live-room list, each looked up by
 * id once when the holder is created; layoutRoot is not assigned here.
 */
package com.evvator.djx.holder.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * Description 我的直播（我所上的）
 */
public class MyLiveRoomViewHolder extends BaseViewHolder {
    public ImageView imgCover;
    public TextView tvTitle;

    public MyLiveRoomViewHolder(View itemView) {
        super(itemView);
        imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
