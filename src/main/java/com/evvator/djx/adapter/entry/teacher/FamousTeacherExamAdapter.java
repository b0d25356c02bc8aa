/*
 * Shows each famous-teacher exam entry as an image row and, on tap, opens the appointment page
 * with the tapped bean attached. Each bind loads the image at the BIG load state and attaches a
 * new delayed-click listener that captures that row's bean.
 */
package com.evvator.djx.adapter.entry.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.entry.teacher.FamousTeacherExamBean;
import com.evvator.djx.holder.entry.school.FamousTeacherExamViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.entry.TeacherExamAppointmentActivity;

/**
 * 名师考场适配器
 */
public class FamousTeacherExamAdapter extends BaseRecyclerViewAdapter<FamousTeacherExamBean, FamousTeacherExamViewHolder> {

    public FamousTeacherExamAdapter(Context context) {
        super(context);
    }

    @Override
    public FamousTeacherExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FamousTeacherExamViewHolder(getItemView(R.layout.item_famous_teacher_exam, parent));
    }

    @Override
    public void onBindViewHolder(FamousTeacherExamViewHolder holder, int position) {
        final FamousTeacherExamBean bean = getData(position);
        // The image is loaded with the BIG load state, unlike the SMALL state used by the school
        // adapters.
        GZUtils.displayImage(getContext(), bean.getImageUrl(), holder.img, GZUtils.ImageLoadState.BIG);
        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                startAppointmentPage(bean);
            }
        });

    }

    /**
     * 跳转预约页面
     */
    private void startAppointmentPage(FamousTeacherExamBean bean) {
        Intent intent = getStartIntent(TeacherExamAppointmentActivity.class);
        // The whole bean is passed with its class name as the key, so the appointment page must
        // read it back using FamousTeacherExamBean's class name.
        intent.putExtra(FamousTeacherExamBean.class.getName(), bean);
        myStartActivity(intent);
    }
}
