/*
 * Holds the cover image and name text of a compact teacher item, plus the layout_root view stored
 * in the inherited layoutRoot field; all three are found by id once per holder.
 */
package com.evvator.djx.holder.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class LiveTeacherSimpleViewHolder extends BaseViewHolder {
    public ImageView imgCover;
    public TextView tvName;
    public LiveTeacherSimpleViewHolder(View itemView) {
        super(itemView);
        imgCover= (ImageView) itemView.findViewById(R.id.img_cover);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        this.layoutRoot = itemView.findViewById(R.id.layout_root);
    }
}
