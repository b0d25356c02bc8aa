/*
 * Shows live teachers as large cover images only, with no text fields bound. Tapping a cover opens
 * LiveTeacherDetailActivity with the teacher's id.
 */
package com.evvator.djx.adapter.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.live.LiveTeacherBean;
import com.evvator.djx.holder.live.LiveTeacherViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.teacher.LiveTeacherDetailActivity;

public class LiveTeacherAdapter extends BaseRecyclerViewAdapter<LiveTeacherBean, LiveTeacherViewHolder> {

    public LiveTeacherAdapter(Context context) {
        super(context);
    }

    @Override
    public LiveTeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_live_teacher, parent);
        return new LiveTeacherViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LiveTeacherViewHolder holder, int position) {
        final LiveTeacherBean bean = getData(position);
        // The image is the only content bound, using the BIG load state.
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.BIG);
        OnDelayedClickListener listener = new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                // The captured bean fixes which teacher opens, regardless of later changes to the
                // list.
                startDetailPage(bean);
            }
        };
        holder.layoutRoot.setOnClickListener(listener);
    }

    private void startDetailPage(LiveTeacherBean bean) {
        // A null bean is ignored, so no page opens.
        if (bean == null) return;
        Intent intent = getStartIntent(LiveTeacherDetailActivity.class);
        // The id goes under the key "teacherId", which the detail page must read under the same
        // name.
        intent.putExtra("teacherId", bean.getTeacherId());
        myStartActivity(intent);
    }
}
