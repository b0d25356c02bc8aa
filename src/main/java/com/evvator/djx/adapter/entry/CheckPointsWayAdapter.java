/*
 * Binds score-query rows showing a province name, a description and a query channel. Tapping the
 * channel opens WebActivity with that row's URL and a fixed title. Rows alternate background
 * colors. The last row gets a rounded bottom background and a border foreground, and its dividers
 * are hidden. The drawables and the title are created once in the constructor and reused for every
 * bind.
 */
package com.evvator.djx.adapter.entry;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.entry.CheckPointsWayBean;
import com.evvator.djx.holder.entry.CheckPointsWayViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.web.WebActivity;

/**
 * Description：查询分数Adapter
 */
public class CheckPointsWayAdapter extends BaseRecyclerViewAdapter<CheckPointsWayBean, CheckPointsWayViewHolder> {

    private final Drawable TRANSPARENT_DRAWABLE;
    private final String WEB_TITLE;
    private final Drawable BOTTOM_ROUND_DRAWABLE;
    /**
     * A single shared shape; it is recolored each time the last row is bound, so it matches that
     * row's alternating color.
     */
    private final GradientDrawable BOTTOM_BG_ROUND_DRAWABLE;

    public CheckPointsWayAdapter(Context context) {
        super(context);
        TRANSPARENT_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);
        WEB_TITLE = context.getString(R.string.score_query);
        BOTTOM_ROUND_DRAWABLE = GZUtils.getDrawable(getApplicationContext(), R.drawable.shape_round_bottom_stroke_gray_3border);
        BOTTOM_BG_ROUND_DRAWABLE = GZUtils.generateShape(GZUtils.getColor(mContext.getApplicationContext(), R.color.bg_main), mContext.getResources().getDimension(R.dimen.item_check_points_way_corners));
    }

    @Override
    public CheckPointsWayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckPointsWayViewHolder(getItemView(R.layout.item_check_points_way, parent));
    }

    @Override
    public void onBindViewHolder(CheckPointsWayViewHolder holder, int position) {
        final CheckPointsWayBean bean = getData(position);

        holder.tvDistrict.setText(GZUtils.formatNullString(bean.getProvinceName()));
        holder.tvPublishTime.setText(GZUtils.formatNullString(bean.getDes()));
        // The listener is replaced on every bind and captures the bean bound at that moment, so a
        // recycled holder opens its current row's URL.
        holder.tvQueryChannel.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                startWebPage(bean.getUrl());
            }
        });
        int bgColorResId = getBgColorResId(position);
        // Setting the plain color on every bind removes the rounded shape from a holder that was
        // previously the last row.
        holder.layoutRoot.setBackgroundResource(bgColorResId);

        //如果是最后一项
        if (position == getDataCount() - 1) {
            // The rounded shape takes the same color the alternation picked for this position, so
            // the last row does not break the stripe pattern.
            BOTTOM_BG_ROUND_DRAWABLE.setColor(GZUtils.getColor(getApplicationContext(), bgColorResId));
            holder.layoutRoot.setBackground(BOTTOM_BG_ROUND_DRAWABLE);
            holder.layoutParent.setForeground(BOTTOM_ROUND_DRAWABLE);
            GZUtils.setViewsVisibility(View.GONE, holder.dividerLeft, holder.dividerRight);
        } else {
            // Reset to transparent because a reused holder may still show the border from when it
            // was the last row.
            holder.layoutParent.setForeground(TRANSPARENT_DRAWABLE);
            GZUtils.setViewsVisibility(View.VISIBLE, holder.dividerLeft, holder.dividerRight);
        }
    }

    private int getBgColorResId(int position) {

        // Even positions get c_f3 and odd positions get white, so position 0 is c_f3 and position
        // 3 is white.
        return position % 2 == 0 ? R.color.c_f3 : R.color.white;
    }

    private void startWebPage(String url) {
        Intent intent = getStartIntent(WebActivity.class);
        // The URL and the shared score_query title travel to WebActivity as string extras under
        // these two keys.
        intent.putExtra("INTENT_KEY_PAGE_URL", url);
        intent.putExtra("INTENT_KEY_PAGE_TITLE", WEB_TITLE);
        myStartActivity(intent);
    }
}
