/*
 * Holder for an item made of a single privilege image; layoutRoot stays the whole item view.
 */
package com.evvator.djx.holder.coupon;

import android.view.View;
import android.widget.ImageView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class PrivilegeViewHolder extends BaseViewHolder {

    public ImageView imgPrivilege;

    public PrivilegeViewHolder(View itemView) {
        super(itemView);
        imgPrivilege = itemView.findViewById(R.id.img_privilege);
    }
}
