/*
 * Extends BaseActionHolder with an action icon and an arrow image, both found by id in the same
 * row view after the base constructor has run.
 */
package com.evvator.djx.holder.my;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.evvator.djx.R;

public class MyInfoActionHolder extends BaseActionHolder {
    public ImageView imgAction;
    public ImageView imgArrow;

    public MyInfoActionHolder(@NonNull View itemView) {
        super(itemView);
        imgAction = (ImageView) itemView.findViewById(R.id.img_action);
        imgArrow = (ImageView) itemView.findViewById(R.id.img_arrow);
    }
}
