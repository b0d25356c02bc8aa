/*
 * Shows course teachers as compact rows with the name, course count, follow-status text and round
 * avatar, and opens TeacherDetailActivity on tap. Each bind reads the bean at the position and
 * fills these views. The status text comes from the TargetStatusHelper singleton, built on the
 * application context and given the bean's focus status with true. A fresh click listener on the
 * row root captures the bean, and startTeacherPage sends its getCourseTeacherId() under
 * "teacherId".
 */
package com.evvator.djx.adapter.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.teacher.CourseTeacherBean;
import com.evvator.djx.holder.teacher.TeacherSimpleViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.helper.TargetStatusHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.teacher.TeacherDetailActivity;

public class TeacherSimpleAdapter extends BaseRecyclerViewAdapter<CourseTeacherBean, TeacherSimpleViewHolder> {
    public TeacherSimpleAdapter(Context context) {
        super(context);
    }

    @Override
    public TeacherSimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_course_teacher_simple, parent);
        return new TeacherSimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TeacherSimpleViewHolder holder, int position) {
        final CourseTeacherBean bean = getData(position);

        // 老师姓名
        holder.tvTeacherName.setText(GZUtils.formatNullString(bean.getCourseTeacherName()));
        // 课程数量
        String target = getString(R.string.format_course_num, GZUtils.trans(bean.getCourseCount()));
        // The course count is formatted by GZUtils.trans and then placed into format_course_num,
        // as in TeacherAdapter.
        holder.tvCourseCount.setText(target);
        // 关注状态显示
        holder.tvFocusStatus.setText(TargetStatusHelper.getInstance(mContext.getApplicationContext())
                .getFocusStatusStr(bean.getFocusStatus(), true));
        // 头像
        GZUtils.displayImage(
                mContext, bean.getImageUrl(),
                holder.imgCover,
                GZUtils.ImageLoadState.HEADER_ROUND);

        // 跳转老师详情页面
        OnDelayedClickListener onDelayedClickListener = new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                // 跳转老师页
                startTeacherPage(bean);
            }
        };
        // Only the row root gets a listener here, and it is replaced on every bind, so a recycled
        // holder opens the teacher it now displays.
        holder.layoutRoot.setOnClickListener(onDelayedClickListener);
    }

    /**
     * 跳转至老师页面
     *
     * @param teacherInfo 老师信息
     */
    private void startTeacherPage(CourseTeacherBean teacherInfo) {
        // A null bean returns early, before getCourseTeacherId would be called.
        if (teacherInfo == null) {
            return;
        }
        // 跳转至老师页面
        Intent intent = getStartIntent(TeacherDetailActivity.class);
        intent.putExtra("teacherId", teacherInfo.getCourseTeacherId());
        myStartActivity(intent);
    }
}
