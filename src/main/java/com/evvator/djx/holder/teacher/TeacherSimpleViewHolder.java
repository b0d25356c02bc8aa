/*
 * Caches the avatar, name, focus-status and course-count views of a short teacher item. The
 * layout_root view is stored in the inherited layoutRoot field, so an adapter can bind all of them
 * directly.
 */
package com.evvator.djx.holder.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

/**
 * Description 老师简单Holder
 */
public class TeacherSimpleViewHolder extends BaseViewHolder {

    public ImageView imgCover;
    public TextView tvTeacherName;
    public TextView tvFocusStatus;
    public TextView tvCourseCount;

    /**
     * Each lookup searches the subtree of itemView once here; a missing id leaves its field null
     * rather than failing at this point.
     */
    public TeacherSimpleViewHolder(View itemView) {
        super(itemView);
        imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
        tvTeacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
        tvFocusStatus = (TextView) itemView.findViewById(R.id.tv_focus_status);
        tvCourseCount = (TextView) itemView.findViewById(R.id.tv_course_count);
        this.layoutRoot = itemView.findViewById(R.id.layout_root);
    }

}
