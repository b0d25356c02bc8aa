/*
 * Shows school images in a list, loading each at one third of the display width, and hands row
 * taps back through the base adapter's passClickListener along with the row position.
 */
package com.evvator.djx.adapter.entry.school;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.entry.school.SchoolImageBean;
import com.evvator.djx.holder.entry.school.SchoolImageViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;

public class SchoolImageAdapter extends BaseRecyclerViewAdapter<SchoolImageBean, SchoolImageViewHolder> {
    private int mImageWidth;

    public SchoolImageAdapter(Context context) {
        super(context);
    }

    @Override
    public SchoolImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SchoolImageViewHolder holder = new SchoolImageViewHolder(getItemView(R.layout.item_school_image, parent));
        // The width is reset on each holder creation but depends only on the display width, so all
        // rows get the same value, and it is always set before any bind reads it.
        mImageWidth = GZUtils.getDisplayWidth() / 3;
        return holder;
    }

    @Override
    public void onBindViewHolder(SchoolImageViewHolder holder, final int position) {
        SchoolImageBean bean = getData(position);

        GZUtils.displayImage(getContext(), bean.getImageUrl(), holder.imgCover, mImageWidth, GZUtils.ImageLoadState.SMALL);

        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // The tap is not handled here; it is forwarded with the position captured at bind
                // time.
                passClickListener(view, position);
            }
        });
    }
}
