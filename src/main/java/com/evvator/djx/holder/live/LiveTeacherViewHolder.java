/*
 * Holds a teacher card that shows only a cover image; the constructor finds it and the layout_root
 * view kept in the inherited layoutRoot field.
 */
package com.evvator.djx.holder.live;

import android.view.View;
import android.widget.ImageView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class LiveTeacherViewHolder extends BaseViewHolder{

    public ImageView imgCover;
    public LiveTeacherViewHolder(View itemView) {
        super(itemView);
        imgCover= (ImageView) itemView.findViewById(R.id.img_cover);
        this.layoutRoot = itemView.findViewById(R.id.layout_root);
    }
}
