/*
 * Extends BaseActionHolder with only the arrow image of a settings row, looked up after the base
 * constructor has handled itemView.
 */
package com.evvator.djx.holder.my;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.evvator.djx.R;

public class SettingInfoActionHolder extends BaseActionHolder {

    public ImageView imgArrow;
    public SettingInfoActionHolder(@NonNull View itemView) {
        super(itemView);
        imgArrow = (ImageView) itemView.findViewById(R.id.img_arrow);
    }
}
