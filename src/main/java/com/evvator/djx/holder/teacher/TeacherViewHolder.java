/*
 * Caches the avatar, name, description, focus-count and course-count views and the grade-subject
 * LinearLayout of a full teacher row. TeacherFocusViewHolder builds on it, so these lookups also
 * run first in that holder, and changing an id here affects both.
 */
package com.evvator.djx.holder.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * Description 老师Holder
 */
public class TeacherViewHolder extends BaseViewHolder {
    public ImageView imgCover;
    public TextView tvTeacherName;
    public TextView tvDesc;
    public TextView tvFocusCount;
    public TextView tvCourseCount;
    public LinearLayout layoutGradeSubject;

    public TeacherViewHolder(View itemView) {
        super(itemView);
        // These hot_teacher ids are also used by FamousTeacherViewHolder, so a row layout that has
        // them can back either holder.
        imgCover = (ImageView) itemView.findViewById(R.id.img_hot_teacher);
        tvTeacherName = (TextView) itemView.findViewById(R.id.tv_hot_teacher_name);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_teacher_desc);
        tvFocusCount = (TextView) itemView.findViewById(R.id.tv_focus_count);
        tvCourseCount = (TextView) itemView.findViewById(R.id.tv_course_count);
        layoutGradeSubject = (LinearLayout) itemView.findViewById(R.id.layout_grade_subject);
    }
}
