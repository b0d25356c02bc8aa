/*
 * Lays out rows that pair a category name with a wrapping group of profession labels, and keeps
 * every category label at one shared width. On the first bind the adapter borrows that row's
 * category TextView and measures all category names on a background thread. It then posts back to
 * the main thread to rebind every row with the widest value and to report that value through
 * OnCalGridListener. setMaxTextWidth lets a caller set the width instead. The last row gets
 * rounded bottom backgrounds and a visible placeholder.
 */
package com.evvator.djx.adapter.entry;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.holder.entry.CategoryProfessionViewHolder;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;

import java.util.List;

/**
 * Description：分类美术院校adapter
 */
public class CategoryProfessionAdapter extends BaseRecyclerViewAdapter<CategoryProfessionBean, CategoryProfessionViewHolder> {

    /**
     * Optional listener that is told the final category width once background measuring ends.
     */
    private OnCalGridListener mOnCalGridListener;

    public interface OnCalGridListener {
        /**
         * Receives the shared category width in pixels, padding included, on the main thread.
         */
        void onFinish(float maxTextWidth);
    }

    /**
     * 左边text的最小宽度
     */
    private final int DEFAULT_LEFT_WIDTH = GZUtils.dp2px(45.0F);
    /**
     * 左边text的最大宽度
     */
    private float mMaxTextWidth = DEFAULT_LEFT_WIDTH;

    /**
     * 用于计算文字宽度，和xml中的一致
     */
    private TextView mMeasuredTextView;
    /**
     * Profession label text size in pixels, loaded lazily by getItemTextSize; 0 means it has not
     * been read from resources yet.
     */
    float mTextSize = 0.0f;

    public CategoryProfessionAdapter(Context context) {
        super(context);
    }

    @Override
    public CategoryProfessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryProfessionViewHolder(getItemView(R.layout.item_school_detail_category_profession, parent));
    }

    @Override
    public void onBindViewHolder(CategoryProfessionViewHolder holder, int position) {
        final CategoryProfessionBean data = getData(position);

        holder.tvCategory.setText(GZUtils.formatNullString(data.getPpname()));

        // The first bound holder supplies the paint and padding used for measuring. Setting the
        // field also stops measuring from starting again, so it runs once per adapter.
        if (mMeasuredTextView == null) {
            mMeasuredTextView = holder.tvCategory;
            measuredMaxTextWidth();
        }

        // Until the measured value arrives, rows use the starting value, DEFAULT_LEFT_WIDTH.
        setViewWidth(holder.tvCategory, mMaxTextWidth);

        List<String> professionArray = data.getProfessionArray();
        // Profession labels are built by generateItem and filled in getItemView, so onItemBind has
        // nothing left to do.
        LayoutHelper.getInstance(getApplicationContext()).setAutoWrapLayoutData(holder.layoutProfession, professionArray, 0, new LayoutHelper.ItemManualAdapter<String>() {

            @Override
            public View getItemView(String data) {
                final TextView textView = generateItem();
                textView.setText(data);
                return textView;
            }

            @Override
            public void onItemBind(View item, String data, int position) {

            }
        });
        // Both branches set every background and the placeholder visibility, because a recycled
        // holder may still carry the other row's state.
        if (position == getDataCount() - 1) {
            holder.placeholder.setVisibility(View.VISIBLE);
            holder.layoutItem.setBackgroundResource(R.drawable.shape_bg_f3_corners_rect_bottom_3border);
            holder.layoutProfession.setBackgroundResource(R.drawable.shape_bg_white_corners_right_bottom);
        } else {
            holder.layoutItem.setBackgroundResource(R.drawable.shape_bg_f3_bottom_3border);
            holder.placeholder.setVisibility(View.GONE);
            holder.layoutProfession.setBackgroundResource(R.color.white);
        }
    }


    private void measuredMaxTextWidth() {
        // With no TextView or no data there is nothing to measure, and the width keeps its current
        // value.
        if (mMeasuredTextView == null || GZUtils.isEmptyCollection(getDataList())) {
            return;
        }
        final TextPaint textPaint = mMeasuredTextView.getPaint();
        final List<CategoryProfessionBean> list = getDataList();
        new Thread() {
            @Override
            public void run() {

                // Null beans and empty names are skipped, so they never raise the width.
                for (CategoryProfessionBean bean : list) {
                    if (bean == null) {
                        continue;
                    }

                    final String category = bean.getPpname();

                    if (TextUtils.isEmpty(category)) {
                        continue;
                    }

                    float textWidth = textPaint.measureText(category);

                    mMaxTextWidth = Math.max(textWidth, mMaxTextWidth);
                }
                // Padding is added after the loop, then the default is applied again. For example,
                // with a 90 px default, a longest name of 60 px and 8 px padding on each side:
                // max(90, 60) = 90, plus 16 gives 106, and max(90, 106) = 106.
                mMaxTextWidth = mMaxTextWidth + mMeasuredTextView.getPaddingLeft() + mMeasuredTextView.getPaddingRight();
                mMaxTextWidth = Math.max(DEFAULT_LEFT_WIDTH, mMaxTextWidth);

                // notifyDataSetChanged has to run on the main thread. After 150 ms the posted
                // runnable rebinds every row with the new width, then passes that width to the
                // listener.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                        if (mOnCalGridListener != null) {
                            mOnCalGridListener.onFinish(mMaxTextWidth);

                        }
                    }
                }, 150);

            }
        }.start();
    }

    /**
     * Replaces the measured width and rebinds all rows; the value is in pixels, like the measured
     * one.
     */
    public void setMaxTextWidth(int maxTextWidth) {
        this.mMaxTextWidth = maxTextWidth;
        notifyDataSetChanged();
    }

    public void setViewWidth(View view, float width) {
        // getWidth returns an int and is 0 before layout, so the first bind always sets the
        // params. The float is truncated when stored, so 106.7 becomes 106.
        if (view.getWidth() == width) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Builds a new wrap-content profession label with a pixel text size and the c_80 color, one
     * view per label.
     */
    private TextView generateItem() {
        TextView item = new TextView(getContext());
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getItemTextSize());
        item.setTextColor(getColor(R.color.c_80));

        return item;
    }

    /**
     * getDimension returns pixels, which is why generateItem sets the size with COMPLEX_UNIT_PX.
     */
    private float getItemTextSize() {
        if (mTextSize == 0.0f) {
            mTextSize = mContext.getResources().getDimension(R.dimen.category_profession_textSize);
        }

        return mTextSize;
    }

    public void setOnCalGridListener(OnCalGridListener onCalGridListener) {
        mOnCalGridListener = onCalGridListener;
    }
}
