/*
 * Holder for an item that shows one cover image; layoutRoot is left as the whole item view from
 * the base class.
 */
package com.evvator.djx.holder.entry.school;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class SchoolImageViewHolder extends BaseViewHolder {

    public ImageView imgCover;

    public SchoolImageViewHolder(@NonNull View itemView) {
        super(itemView);
        imgCover = itemView.findViewById(R.id.img_cover);
    }
}
