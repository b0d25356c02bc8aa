/*
 * Shows privilege courses in the shared item_course layout with only a three-line title and a
 * cover image. The other text fields are hidden. A tap hands a TargetRef built from the bean's
 * type and fkId to IntentHelper.startPageForType, which picks the screen to open. One TargetRef
 * instance is kept by the adapter and refilled on every tap instead of being created per click.
 */
package com.evvator.djx.adapter.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.share.TargetRef;
import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.course.PrivilegeCourseBean;
import com.evvator.djx.holder.course.CourseViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.helper.IntentHelper;
import com.evvator.djx.support.utils.GZUtils;

public class PrivilegeCourseAdapter extends BaseRecyclerViewAdapter<PrivilegeCourseBean, CourseViewHolder> {
    //跳转对象
    private TargetRef mSkipBean = new TargetRef();
    public PrivilegeCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.item_course, parent);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, final int position) {
        final PrivilegeCourseBean bean = getData(position);
        // Allows up to three title lines, because the description and count lines are hidden below
        // for these rows.
        holder.tvTitle.setMaxLines(3);
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View view) {
                // The bean is read at tap time, so getBanner fills the shared TargetRef with this
                // row's values right before the page starts.
                IntentHelper.getInstance(getApplicationContext()).startPageForType(getBanner(bean));
            }
        });
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);
        // These views are hidden on every bind; this adapter never shows the description, play
        // count or video count lines.
        holder.tvDesc.setVisibility(View.GONE);
        holder.tvPlayNum.setVisibility(View.GONE);
        holder.tvVideoNum.setVisibility(View.GONE);
    }

    /**
     * Returns the same mSkipBean instance each time, after setting its type and fkId from the
     * bean.
     */
    private TargetRef getBanner(PrivilegeCourseBean bean) {
        mSkipBean.setType(bean.getType());
        mSkipBean.setFkId(bean.getFkId());
        return mSkipBean;
    }
}
