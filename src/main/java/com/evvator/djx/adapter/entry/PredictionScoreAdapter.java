/*
 * Binds school rows with a name, the province wrapped by the format_bracket string, a specialty
 * score, an undergraduate score and a small cover image. Each score block is shown only when its
 * value is positive. Tapping a row opens SchoolDetailActivity with a BaseSchoolBean built from the
 * row's id, name and image URL.
 */
package com.evvator.djx.adapter.entry;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.base.BaseSchoolBean;
import com.evvator.djx.bean.entry.school.PredictionScoreBean;
import com.evvator.djx.holder.entry.PredictionScoreViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.entry.school.SchoolDetailActivity;

public class PredictionScoreAdapter extends BaseRecyclerViewAdapter<PredictionScoreBean, PredictionScoreViewHolder> {


    public PredictionScoreAdapter(Context context) {
        super(context);
    }

    @Override
    public PredictionScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PredictionScoreViewHolder(getItemView(R.layout.item_prediction_score, parent));
    }

    @Override
    public void onBindViewHolder(PredictionScoreViewHolder holder, int position) {
        final PredictionScoreBean bean = getData(position);

        holder.tvName.setText(GZUtils.formatNullString(bean.getName()));
        holder.tvDistrict.setText(getString(R.string.format_bracket, GZUtils.formatNullString(bean.getProvinceName())));
        int scoreSpecialtyInt = bean.getScoreSpecialtyInt();
        int scoreUndergraduateInt = bean.getScoreUndergraduateInt();
        // Appending "" turns the int into text; passing the int directly would call the setText
        // overload that treats it as a string resource id.
        holder.tvSpecialty.setText(scoreSpecialtyInt + "");
        holder.tvUndergraduate.setText(scoreUndergraduateInt + "");
        // A score of zero or below hides its whole block, so a specialty score of 0 leaves "0" in
        // the TextView but the block is GONE.
        int specialtyVisibility = scoreSpecialtyInt > 0 ? View.VISIBLE : View.GONE;
        int undergraduateVisibility = scoreUndergraduateInt > 0 ? View.VISIBLE : View.GONE;
        holder.layoutSpecialty.setVisibility(specialtyVisibility);
        holder.layoutUndergraduate.setVisibility(undergraduateVisibility);

        GZUtils.displayImage(getContext(), bean.getImageUrl(), holder.mImgCover, GZUtils.ImageLoadState.SMALL);

        // The listener is replaced on every bind and holds the bean for this position.
        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                startSchoolDetailPage(bean);
            }
        });
    }

    /**
     * 跳转到院校详情
     */
    private void startSchoolDetailPage(PredictionScoreBean bean) {
        Intent intent = getStartIntent(SchoolDetailActivity.class);
        // The extra is keyed by the BaseSchoolBean class name and carries only the school id, name
        // and image URL.
        intent.putExtra(BaseSchoolBean.class.getName(), new BaseSchoolBean(bean.getSchoolId(), bean.getName(), bean.getImageUrl()));
        myStartActivity(intent);
    }
}
