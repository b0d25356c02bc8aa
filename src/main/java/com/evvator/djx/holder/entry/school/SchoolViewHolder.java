/*
 * Holds one school row: cover image, name, city and city-rank labels, plus a nested
 * GZXRecyclerView for the school's labels.
 */
package com.evvator.djx.holder.entry.school;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;

public class SchoolViewHolder extends BaseViewHolder {

    public ImageView mImgCover;

    public TextView tvName; //院校名

    public TextView tvDistrict; //城市

    public TextView tvSort; //城市排名

    public GZXRecyclerView ryLabel;

    public SchoolViewHolder(@NonNull View itemView) {
        super(itemView);
        mImgCover = itemView.findViewById(R.id.img_cover);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDistrict = itemView.findViewById(R.id.tv_district);
        tvSort = itemView.findViewById(R.id.tv_sort);
        // This holder only looks the nested list up; filling it is left to whatever code binds the
        // row.
        ryLabel = itemView.findViewById(R.id.ry_label);
    }
}
