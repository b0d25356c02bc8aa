/*
 * Binds recommended-school rows with a name, a bracketed province, a score, a rank and a small
 * cover image. Each row's bean decides whether its divider shows. Tapping a row opens
 * SchoolDetailActivity with a BaseSchoolBean built from the bean's id, name and image URL.
 */
package com.evvator.djx.adapter.entry;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.base.BaseSchoolBean;
import com.evvator.djx.bean.entry.school.SchoolRecommendBean;
import com.evvator.djx.holder.entry.RecommendSchoolViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.entry.school.SchoolDetailActivity;

/**
 * Description：推荐院校
 */

public class RecommendSchoolAdapter extends BaseRecyclerViewAdapter<SchoolRecommendBean, RecommendSchoolViewHolder> {


    public RecommendSchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public RecommendSchoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendSchoolViewHolder(getItemView(R.layout.item_recommend_school, parent));
    }

    @Override
    public void onBindViewHolder(RecommendSchoolViewHolder holder, int position) {
        final SchoolRecommendBean bean = getData(position);

        holder.tvName.setText(GZUtils.formatNullString(bean.getName()));
        // The province is passed through the format_bracket string; a null name is first turned
        // into text by formatNullString.
        holder.tvDistrict.setText(getString(R.string.format_bracket, GZUtils.formatNullString(bean.getProvinceName())));
        holder.tvScore.setText(GZUtils.formatNullString(bean.getScore()));
        holder.tvRank.setText(GZUtils.formatNullString(bean.getRank()));

        GZUtils.displayImage(getContext(), bean.getImageUrl(), holder.mImgCover, GZUtils.ImageLoadState.SMALL);

        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                startSchoolDetailPage(bean);
            }
        });
        // Visibility is set on every bind from the bean's flag, so recycled holders never keep a
        // stale divider state.
        holder.divider.setVisibility(bean.isHideDivider() ? View.GONE : View.VISIBLE);
    }

    /**
     * 跳转到院校详情
     */
    private void startSchoolDetailPage(SchoolRecommendBean bean) {
        Intent intent = getStartIntent(SchoolDetailActivity.class);
        // The extra is keyed by the BaseSchoolBean class name and carries the school id, name and
        // image URL.
        intent.putExtra(BaseSchoolBean.class.getName(), new BaseSchoolBean(bean.getSchoolId(), bean.getName(), bean.getImageUrl()));
        myStartActivity(intent);
    }
}
