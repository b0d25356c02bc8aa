/*
 * Shows a vertical run of images for a live course detail, where each data item is an image URL
 * string.
 */
package com.evvator.djx.adapter.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.holder.image.SingleBigImageHolder;
import com.evvator.djx.support.utils.GZUtils;

public class LiveCourseDetailAdapter extends BaseRecyclerViewAdapter<String, SingleBigImageHolder> {

    public LiveCourseDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public SingleBigImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_live_course_detail, parent);
        return new SingleBigImageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SingleBigImageHolder holder, int position) {
        // Passes null as the load state, unlike the other adapters, which choose BIG or SMALL.
        GZUtils.displayImage(context, getData(position), holder.image, null);
    }
}
