/*
 * Holds one recommended-school row: cover image, name, district, score and rank labels, plus a
 * divider view. layoutRoot stays the whole item view.
 */
package com.evvator.djx.holder.entry;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class RecommendSchoolViewHolder extends BaseViewHolder {

    public ImageView mImgCover;

    public TextView tvName; //学校名

    public TextView tvDistrict; //地区

    public TextView tvScore; //分数

    public TextView tvRank; //等级

    public View divider;

    public RecommendSchoolViewHolder(@NonNull View itemView) {
        super(itemView);
        mImgCover = itemView.findViewById(R.id.img_cover);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDistrict = itemView.findViewById(R.id.tv_district);
        tvScore = itemView.findViewById(R.id.tv_score);
        tvRank = itemView.findViewById(R.id.tv_rank);
        // The divider is kept as its own field so an adapter can show or hide it on individual
        // rows.
        divider = itemView.findViewById(R.id.divider);
    }
}
