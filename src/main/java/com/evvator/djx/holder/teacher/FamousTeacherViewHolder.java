/*
 * Caches the avatar, name, description, focus-count and course-count views and a grade-subject
 * container of one teacher row. It uses the same ids as TeacherViewHolder but is not a subclass of
 * it, so code typed to TeacherViewHolder cannot take this holder.
 */
package com.evvator.djx.holder.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class FamousTeacherViewHolder extends BaseViewHolder {
    public ImageView imgCover;
    public TextView tvTeacherName;
    public TextView tvDesc;
    public TextView tvFocusCount;
    public TextView tvCourseCount;
    public LinearLayout layoutGradeSubject;
    public FamousTeacherViewHolder(View itemView) {
        super(itemView);
        imgCover = (ImageView) itemView.findViewById(R.id.img_hot_teacher);
        tvTeacherName = (TextView) itemView.findViewById(R.id.tv_hot_teacher_name);
        tvDesc = (TextView) itemView.findViewById(R.id.tv_teacher_desc);
        tvFocusCount = (TextView) itemView.findViewById(R.id.tv_focus_count);
        tvCourseCount = (TextView) itemView.findViewById(R.id.tv_course_count);
        // The cast requires layout_grade_subject to be a LinearLayout or a subclass of it in the
        // inflated layout.
        layoutGradeSubject = (LinearLayout) itemView.findViewById(R.id.layout_grade_subject);
    }
}
