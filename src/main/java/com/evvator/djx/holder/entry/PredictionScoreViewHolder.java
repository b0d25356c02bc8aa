/*
 * Holds one school row: cover image, school name, district, specialty and undergraduate-batch
 * labels. layoutRoot stays the whole item view.
 */
package com.evvator.djx.holder.entry;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class PredictionScoreViewHolder extends BaseViewHolder {

    public ImageView mImgCover;

    public TextView tvName; //学校名

    public TextView tvDistrict; //地区

    public TextView tvSpecialty; //专业

    public TextView tvUndergraduate; //本科几批

    public View layoutUndergraduate;

    public View layoutSpecialty;

    public PredictionScoreViewHolder(@NonNull View itemView) {
        super(itemView);
        mImgCover = itemView.findViewById(R.id.img_cover);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDistrict = itemView.findViewById(R.id.tv_district);
        tvSpecialty = itemView.findViewById(R.id.tv_specialty);
        tvUndergraduate = itemView.findViewById(R.id.tv_undergraduate);
        // The layouts that wrap the undergraduate and specialty labels are kept too, so an adapter
        // can hide a whole group along with its label instead of leaving an empty frame.
        layoutUndergraduate = itemView.findViewById(R.id.layout_undergraduate);
        layoutSpecialty = itemView.findViewById(R.id.layout_specialty);
    }
}
