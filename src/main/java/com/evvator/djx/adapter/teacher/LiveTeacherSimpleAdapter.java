/*
 * Shows live-detail teachers as simple rows with a name and a round avatar, and opens
 * TeacherDetailActivity for the tapped teacher. Each bind reads the bean at the position and fills
 * the row. It then sets a click listener on the row root that captures that bean and hands it to
 * startTeacherPage. That method sends only getTeacherId() under "teacherId".
 */
package com.evvator.djx.adapter.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.live.LiveDetailTeacherBean;
import com.evvator.djx.holder.teacher.LiveTeacherSimpleViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.teacher.TeacherDetailActivity;

public class LiveTeacherSimpleAdapter extends BaseRecyclerViewAdapter<LiveDetailTeacherBean, LiveTeacherSimpleViewHolder> {
    public LiveTeacherSimpleAdapter(Context context) {
        super(context);
    }

    @Override
    public LiveTeacherSimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_live_teacher_simple, parent);
        return new LiveTeacherSimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LiveTeacherSimpleViewHolder holder, int position) {
        final LiveDetailTeacherBean bean = getData(position);

        holder.tvName.setText(GZUtils.formatNullString(bean.getRealname()));
        // 老师头像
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
        // A new listener is made on every bind, so after the holder is recycled a click follows
        // the bean now shown, not the one the holder first displayed.
        holder.layoutRoot.setOnClickListener(onDelayedClickListener);
    }

    /**
     * 跳转至老师页面
     *
     * @param teacherInfo 老师信息
     */
    private void startTeacherPage(LiveDetailTeacherBean teacherInfo) {
        // A null bean starts nothing instead of failing on getTeacherId.
        if (teacherInfo == null) {
            return;
        }
        // 跳转至老师页面
        Intent intent = getStartIntent(TeacherDetailActivity.class);
        intent.putExtra("teacherId", teacherInfo.getTeacherId());
        myStartActivity(intent);
    }
}
