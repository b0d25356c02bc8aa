/*
 * Holder for an item made of one image view with id img; layoutRoot stays the whole item view.
 */
package com.evvator.djx.holder.entry.school;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class FamousTeacherExamViewHolder extends BaseViewHolder {

    public ImageView img;

    public FamousTeacherExamViewHolder(@NonNull View itemView) {
        super(itemView);
        img = itemView.findViewById(R.id.img);
    }
}
