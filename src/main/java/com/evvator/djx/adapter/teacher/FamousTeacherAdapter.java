/*
 * Binds famous-teacher beans to rows of item_course_teacher and opens FamousTeacherDetailActivity
 * when a row is tapped. onBindViewHolder reads the bean at the position and fills the name,
 * description, focus count, appointment count, avatar and grade/subject label. It then wires one
 * click listener that captures that bean. The click sends the bean's id as "teacherId" and the
 * adapter-wide mType as "type", so every row of one adapter passes the same type.
 */
package com.evvator.djx.adapter.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.teacher.FamousTeacherBean;
import com.evvator.djx.holder.teacher.FamousTeacherViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.teacher.FamousTeacherDetailActivity;

public class FamousTeacherAdapter extends BaseRecyclerViewAdapter<FamousTeacherBean, FamousTeacherViewHolder> {

    // 传给详情页的类型，默认 offline
    private String mType = "offline";

    public FamousTeacherAdapter(Context context) {
        super(context);
    }

    /**
     * This is the only place mType changes; the one-argument constructor leaves it at "offline".
     * It is read only when a click builds the detail intent.
     */
    public FamousTeacherAdapter(Context context, String type) {
        super(context);
        mType = type;
    }


    @Override
    public FamousTeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_course_teacher, parent);
        return new FamousTeacherViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FamousTeacherViewHolder holder, int position) {
        final FamousTeacherBean bean = getData(position);

        // 跳转老师详情页面
        OnDelayedClickListener onDelayedClickListener = new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                startTeacherDetailPage(bean);
            }
        };
        // The same listener instance sits on the root and on the grade/subject label, so a tap on
        // either opens the page for this bind's bean. Rebinding a recycled holder replaces both
        // listeners.
        holder.layoutRoot.setOnClickListener(onDelayedClickListener);
        holder.layoutGradeSubject.setOnClickListener(onDelayedClickListener);

        // 老师姓名
        holder.tvTeacherName.setText(GZUtils.formatNullString(bean.getFamousTeacherName()));

        // 老师简介
        holder.tvDesc.setText(GZUtils.formatNullString(bean.getDes()));

        // The focus count appends focus_num after the formatted number, while the appointment
        // count below goes through a format string.
        String focusStr = GZUtils.trans(bean.getFocusCount()) + getString(R.string.focus_num);
        // 老师关注数
        holder.tvFocusCount.setText(focusStr);

        // 预约数
        String target = getString(R.string.format_appointment_num, GZUtils.trans(bean.getAppointmentCount()));
        holder.tvCourseCount.setText(target);

        // 头像
        GZUtils.displayImage(mContext, bean.getImageUrl(),
                holder.imgCover, GZUtils.ImageLoadState.HEADER);

        // 年级科目标签
        String gradeName = bean.getGradeName();
        String subjectName = bean.getSubjectName();
        LayoutHelper.getInstance(getApplicationContext())
                .setGradeSubjectLabel(holder.layoutGradeSubject, gradeName, subjectName);
    }

    /**
     * 跳转老师详情页面
     *
     * @param teacher 老师
     */
    private void startTeacherDetailPage(final FamousTeacherBean teacher) {
        Intent intent = getStartIntent(FamousTeacherDetailActivity.class);
        intent.putExtra("teacherId", teacher.getFamousTeacherId());
        // "type" comes from the adapter, not from the bean.
        intent.putExtra("type", mType);
        myStartActivity(intent);
    }


}
