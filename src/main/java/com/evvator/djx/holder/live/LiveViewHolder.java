/*
 * Caches the cover image and the title, start-time, free, live-status and heat text views of one
 * live-broadcast item, so binding code sets them without searching the view tree each time.
 */
package com.evvator.djx.holder.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * Description 直播Holder
 */
public class LiveViewHolder extends BaseViewHolder {

    public ImageView imgCover;
    public TextView tvTitle;
    public TextView tvStartTime;
    public TextView tvFree;
    public TextView tvLiveStatus;
    public TextView tvHot;

    public LiveViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated layout lacks an id, so that field stays null
        // and the failure only shows later, when the field is used.
        imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
        tvFree = (TextView) itemView.findViewById(R.id.tv_free);
        tvLiveStatus = (TextView) itemView.findViewById(R.id.tv_live_status);
        tvHot = (TextView) itemView.findViewById(R.id.tv_hot);
        // The layout_root view goes into the layoutRoot field inherited from BaseViewHolder.
        this.layoutRoot = itemView.findViewById(R.id.layout_root);
    }
}
