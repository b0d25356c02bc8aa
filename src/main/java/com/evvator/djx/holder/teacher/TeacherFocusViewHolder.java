/*
 * Extends TeacherViewHolder with the btn_focus view, stored as a plain View so its widget type
 * never causes a cast failure.
 */
package com.evvator.djx.holder.teacher;

import android.view.View;

import com.evvator.djx.R;

/**
 * Description 老师关注
 */
public class TeacherFocusViewHolder extends TeacherViewHolder {
    public View btnFocus;
    public TeacherFocusViewHolder(View itemView) {
        super(itemView);
        btnFocus=itemView.findViewById(R.id.btn_focus);
    }
}
