/*
 * Binds course-teacher beans to the same item_course_teacher layout that FamousTeacherAdapter
 * uses. It shows a course count instead of an appointment count, uses a round avatar, and opens
 * TeacherDetailActivity. onBindViewHolder fills the name, description, focus count, course count,
 * grade/subject label and image from the bean at the position, and attaches one listener to both
 * the row root and the label area. The click passes only the course teacher id under "teacherId";
 * unlike the famous-teacher list, no "type" extra is sent.
 */
package com.evvator.djx.adapter.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.teacher.CourseTeacherBean;
import com.evvator.djx.holder.teacher.TeacherViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.teacher.TeacherDetailActivity;

public class TeacherAdapter extends BaseRecyclerViewAdapter<CourseTeacherBean, TeacherViewHolder> {

    public TeacherAdapter(Context context) {
        super(context);
    }


    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_course_teacher, parent);
        return new TeacherViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TeacherViewHolder holder, int position) {
        final CourseTeacherBean bean = getData(position);

        // 跳转老师详情页面
        OnDelayedClickListener onDelayedClickListener = new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                startTeacherDetailPage(bean);
            }
        };
        // The root and the label share one listener, so a tap on either opens the same page. The
        // bean is captured per bind, so a recycled holder follows its current item.
        holder.layoutRoot.setOnClickListener(onDelayedClickListener);
        holder.layoutGradeSubject.setOnClickListener(onDelayedClickListener);

        // 老师姓名
        holder.tvTeacherName.setText(GZUtils.formatNullString(bean.getCourseTeacherName()));
        // 老师简介
        holder.tvDesc.setText(GZUtils.formatNullString(bean.getDes()));

        // The focus text is the formatted count with focus_num appended. The course count below
        // instead fills the placeholder of format_course_num.
        String focusStr = GZUtils.trans(bean.getFocusCount()) + getString(R.string.focus_num);
        // 老师关注数
        holder.tvFocusCount.setText(focusStr);

        // 课程数
        String target = getString(R.string.format_course_num, GZUtils.trans(bean.getCourseCount()));
        holder.tvCourseCount.setText(target);

        // 年级科目标签
        LayoutHelper.getInstance(getApplicationContext())
                .setGradeSubjectLabel(holder.layoutGradeSubject, bean.getGradeName(), bean.getSubjectName());
        // 头像
        GZUtils.displayImage(mContext, bean.getImageUrl(),
                holder.imgCover, GZUtils.ImageLoadState.HEADER_ROUND);
    }


    /**
     * 跳转老师详情页面
     *
     * @param teacher 老师
     */
    private void startTeacherDetailPage(final CourseTeacherBean teacher) {
        Intent intent = getStartIntent(TeacherDetailActivity.class);
        // The id comes from getCourseTeacherId, not from a generic teacher id.
        intent.putExtra("teacherId", teacher.getCourseTeacherId());
        myStartActivity(intent);
    }

}
