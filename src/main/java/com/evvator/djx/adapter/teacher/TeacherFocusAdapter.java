/*
 * Lists followed teachers of mixed kinds and lets the user unfollow or open the matching detail
 * page. Each bind takes the bean at the position and fills the name, description, focus count,
 * round avatar and grade/subject label. It also shows a course or appointment count chosen by the
 * bean's type string. One click listener serves the row root, the label area and the focus button,
 * and branches on the clicked view's id. The focus button calls HttpProxyApis.setFocus with false;
 * any other view goes to startTeacherDetailPage, which picks the activity from the same type
 * string.
 */
package com.evvator.djx.adapter.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.teacher.TeacherFocusBean;
import com.evvator.djx.holder.teacher.TeacherFocusViewHolder;
import com.evvator.djx.http.HttpProxyApis;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.teacher.FamousTeacherDetailActivity;
import com.evvator.djx.ui.activity.teacher.TeacherDetailActivity;

public class TeacherFocusAdapter extends BaseRecyclerViewAdapter<TeacherFocusBean, TeacherFocusViewHolder> {

    public TeacherFocusAdapter(Context context) {
        super(context);
    }

    @Override
    public TeacherFocusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_course_teacher_focuse, parent);
        return new TeacherFocusViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TeacherFocusViewHolder holder, int position) {
        final TeacherFocusBean bean = getData(position);

        // 跳转老师详情页面
        OnDelayedClickListener onDelayedClickListener = new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                // Three views share this listener, so the view id is the only thing that tells the
                // focus button apart from taps on the row or the label.
                int vId = v.getId();
                switch (vId) {
                    // Sends false for this teacher's id and passes the bean itself along, with
                    // null as the last argument.
                    case R.id.btn_focus:
                        // 取消关注
                        HttpProxyApis.getInstance(getApplicationContext())
                                .setFocus(bean.getTeacherId(), false, bean, null);
                        break;

                    default:
                        // 查看老师详情
                        startTeacherDetailPage(bean);
                        break;
                }
            }
        };
        // 老师行点击事件
        holder.layoutRoot.setOnClickListener(onDelayedClickListener);
        // 老师个人标签点击事件
        holder.layoutGradeSubject.setOnClickListener(onDelayedClickListener);
        // The button's id R.id.btn_focus routes its taps to the unfollow branch; the root and the
        // label fall to default.
        holder.btnFocus.setOnClickListener(onDelayedClickListener);

        // 老师姓名设置
        holder.tvTeacherName.setText(GZUtils.formatNullString(bean.getTeacherName()));
        // 老师介绍 描述
        String desc = bean.getDes();
        holder.tvDesc.setText(GZUtils.formatNullString(desc));
        // 老师关注数
        String focusStr = GZUtils.trans(bean.getFocusCount()) + getString(R.string.focus_num);
        holder.tvFocusCount.setText(focusStr);

        // 课程数量
        String type = bean.getType();
        // "teacher_course" shows courses through format_course_num, and "teacher_famous" shows
        // appointments through format_appointment_num. Any other type, including
        // "teacher_business" or null, leaves courseStr null, and that null goes through
        // formatNullString before setText.
        String courseStr = null;
        if ("teacher_course".equals(type)) {
            courseStr = getString(R.string.format_course_num, GZUtils.trans(bean.getCourseCount()));
        } else if ("teacher_famous".equals(type)) {
            courseStr = getString(R.string.format_appointment_num, GZUtils.trans(bean.getAppointmentCount()));
        }

        holder.tvCourseCount.setText(GZUtils.formatNullString(courseStr));

        // 头像设置
        GZUtils.displayImage(
                mContext, bean.getImageUrl(),
                holder.imgCover,
                GZUtils.ImageLoadState.HEADER_ROUND);

        // 年级科目标签
        LayoutHelper.getInstance(mContext.getApplicationContext())
                .setGradeSubjectLabel(holder.layoutGradeSubject, bean.getGradeName(), bean.getSubjectName());
    }

    /**
     * 跳转老师详情页面
     *
     * @param teacher 老师
     */
    private void startTeacherDetailPage(final TeacherFocusBean teacher) {
        String type = teacher.getType();
        // Course and business teachers open TeacherDetailActivity, and famous ones open
        // FamousTeacherDetailActivity. Calling equals on the literal lets a null type fall through
        // safely to targetClass == null.
        Class targetClass = null;
        if ("teacher_course".equals(type)) {
            targetClass = TeacherDetailActivity.class;
        } else if ("teacher_famous".equals(type)) {
            targetClass = FamousTeacherDetailActivity.class;
        } else if ("teacher_business".equals(type)) {
            // teacher_business 同样进入普通老师详情页
            targetClass = TeacherDetailActivity.class;
        }

        // An unknown or null type makes the tap do nothing.
        if (targetClass == null) {
            return;
        }

        Intent intent = getStartIntent(targetClass);
        // Both activities receive the same "teacherId" key; no "type" extra is added here.
        intent.putExtra("teacherId", teacher.getTeacherId());
        myStartActivity(intent);
    }
}
