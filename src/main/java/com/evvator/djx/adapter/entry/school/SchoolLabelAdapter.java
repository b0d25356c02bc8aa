/*
 * Shows short text labels as chips whose text color, background and minimum width are set per
 * adapter, defaulting to gray text on a gray shape at least 24 dp wide. The style is applied once,
 * when a holder is created, and binding only sets the label text.
 */
package com.evvator.djx.adapter.entry.school;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.holder.entry.school.SchoolLabelViewHolder;
import com.evvator.djx.support.utils.GZUtils;

/**
 * 学校标签
 */
public class SchoolLabelAdapter extends BaseRecyclerViewAdapter<String, SchoolLabelViewHolder> {

    /**
     * An ARGB color with full alpha.
     */
    private final int DEFAULT_TEXT_COLOR = 0xFF999999;

    private final int DEFAULT_BACKGROUND_RES_ID = R.drawable.shape_label_gray;

    private int mTextColor = DEFAULT_TEXT_COLOR;

    private int mBackgroundResId = DEFAULT_BACKGROUND_RES_ID;

    /**
     * The minimum width is converted from 24 dp to pixels once, when the adapter is constructed.
     */
    private int mMinWidth = GZUtils.dp2px(24F);

    public SchoolLabelAdapter(Context context) {
        super(context);
    }

    /**
     * The constructors chain so each one only overrides what it adds, and any value not passed
     * keeps its default.
     */
    public SchoolLabelAdapter(Context context, @ColorInt int textColor, @DrawableRes int backgroundResId) {
        this(context);
        mTextColor = textColor;
        mBackgroundResId = backgroundResId;
    }

    public SchoolLabelAdapter(Context context, @ColorInt int textColor, @DrawableRes int backgroundResId, int minWidth) {
        this(context, textColor, backgroundResId);
        mMinWidth = minWidth;
    }

    @Override
    public SchoolLabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Styling is applied at creation, so each holder keeps the style values that were current
        // when it was created.
        SchoolLabelViewHolder holder = new SchoolLabelViewHolder(getItemView(R.layout.item_school_label, parent));
        holder.tvLabel.setTextColor(mTextColor);
        holder.tvLabel.setBackgroundResource(mBackgroundResId);
        holder.tvLabel.setMinWidth(mMinWidth);
        return holder;
    }

    @Override
    public void onBindViewHolder(SchoolLabelViewHolder holder, int position) {
        String label = getData(position);
        // Null labels pass through formatNullString before being displayed.
        holder.tvLabel.setText(GZUtils.formatNullString(label));
    }

    /**
     * Each setter stores the new value and then asks for a full rebind.
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
        notifyDataSetChanged();
    }

    public void setBackgroundResId(int backgroundResId) {
        mBackgroundResId = backgroundResId;
        notifyDataSetChanged();
    }

    public void setMinWidth(int minWidth) {
        mMinWidth = minWidth;
        notifyDataSetChanged();
    }
}
