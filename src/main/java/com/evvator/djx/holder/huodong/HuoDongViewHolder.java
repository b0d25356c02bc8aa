/*
 * Row holder for an activity item, built like OfflineCourseViewHolder: cover, title and
 * description are found once here, and layoutRoot is pointed at the layout_root child.
 */
package com.evvator.djx.holder.huodong;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * 活动Holder
 */
public class HuoDongViewHolder extends BaseViewHolder {

    public ImageView imgCover;
    public TextView tvTitle;
    public TextView tvDesc;

    public HuoDongViewHolder(View itemView) {
        super(itemView);
        imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        this.layoutRoot = itemView.findViewById(R.id.layout_root);
    }
}
