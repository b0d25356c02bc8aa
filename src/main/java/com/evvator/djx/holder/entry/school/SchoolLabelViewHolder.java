/*
 * Holder for an item that shows one label text; layoutRoot is left as the whole item view set by
 * the base class.
 */
package com.evvator.djx.holder.entry.school;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class SchoolLabelViewHolder extends BaseViewHolder {

    public TextView tvLabel;

    public SchoolLabelViewHolder(@NonNull View itemView) {
        super(itemView);
        tvLabel = itemView.findViewById(R.id.tv_label);
    }
}
