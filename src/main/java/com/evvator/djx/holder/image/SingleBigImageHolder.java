/*
 * Wraps a row that shows one large image: the constructor finds the image view and the layout_root
 * view, which it stores in the inherited layoutRoot field.
 */
package com.evvator.djx.holder.image;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class SingleBigImageHolder extends BaseViewHolder {
    public ImageView image;

    public SingleBigImageHolder(@NonNull View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.img);
        this.layoutRoot = itemView.findViewById(R.id.layout_root);

    }
}
