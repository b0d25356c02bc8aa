/*
 * Base list activity for search screens that fills containers with rounded, outlined text labels
 * for hot searches and search history. History is kept in a map keyed by label text, so entries
 * with the same label collapse to one. getLocalData loads the map from the app cache and returns
 * its values as a list. putHistory adds to the in-memory map only, and removeHistory clears both
 * the cache and the map. The root views for hot search and for the empty page are null-checked
 * wherever they are used, so subclass layouts may leave them out.
 */
package com.evvator.djx.ui.activity.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.http.param.search.SearchListParam;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSearchActivity extends BaseListActivity {

    // 以热搜颜色显示的标签数
    protected final int HOT_NUM = 2;
    // 热门标签
    protected ViewGroup mLayoutHot;
    // 搜索历史
    protected ViewGroup mLayoutHistory;
    protected TextView mBtnClearHistory;
    // 热门搜索（整体）
    protected View mLayoutRootHotSearch;
    // 空页面
    protected View mLayoutEmpty;
    // 空页面
    protected View mLayoutRootEmpty;

    // 搜索历史，以标签名为key去重
    protected Map<String, ISearch> mMapHistory = null;

    protected SearchListParam mSearchListParam = new SearchListParam();

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        // 设置自定义的layout
        mLayoutHot = (ViewGroup) bindView(R.id.layout_hot);
        mLayoutHistory = (ViewGroup) bindView(R.id.layout_history);
        mBtnClearHistory = (TextView) bindView(R.id.btn_clear_history);
        mLayoutRootHotSearch = bindView(R.id.layout_root_hot_search);
        mLayoutEmpty = bindView(R.id.layout_empty);
        mLayoutRootEmpty = bindView(R.id.layout_root_empty);

        // 空页面
        if (mLayoutEmpty != null) {
            // The inner empty layout is made visible up front, while its root stays hidden until
            // showEmptyView(true) reveals it.
            mLayoutEmpty.setVisibility(View.VISIBLE);
        }
        if (mLayoutRootEmpty != null) {
            mLayoutRootEmpty.setVisibility(View.GONE);
        }
    }

    protected void removeHistory() {
        getAppCacheControl().removeSearchHistory();
        if (mMapHistory == null) {
            return;
        }
        mMapHistory.clear();
    }

    // 显示或隐藏空页面
    protected void showEmptyView(boolean show) {
        // The list is hidden only when the empty page is shown; passing false hides the empty root
        // but leaves mRy's visibility to the caller.
        if (show && mRy != null) {
            mRy.setVisibility(View.GONE);
        }
        if (mLayoutRootEmpty == null) {
            return;
        }
        mLayoutRootEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 通过现有数据设置搜索标签布局
     */
    protected <T extends ISearch> void setDataToLayout(final ViewGroup layout, List<T> list,
            OnLabelClickListener listener) {
        setDataToLayout(layout, list, false, listener);
    }

    /**
     * 通过现有数据设置搜索标签布局
     *
     * @param isHot 如果是热搜则展示不一样的
     */
    protected <T extends ISearch> void setDataToLayout(final ViewGroup layout, List<T> list, boolean isHot,
            final OnLabelClickListener listener) {
        // A null or empty list hides the whole hot-search root, even when layout is the history
        // container.
        if (GZUtils.isEmptyCollection(list)) {
            setHotLayoutVisibility(View.GONE);
            return;
        }
        setHotLayoutVisibility(View.VISIBLE);
        // Old labels are removed first, so repeated calls replace the labels instead of appending
        // to them.
        layout.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            final ISearch bean = list.get(i);
            // Skipped entries still use up an index, so hot colouring follows list position: with
            // isHot and entries [null, "a", "b"], only "a" is hot-coloured, because the null took
            // index 0.
            if (bean == null || TextUtils.isEmpty(bean.getSearchLabel())) {
                continue;
            }
            AppCompatTextView labelView = generateLabel(isHot && i < HOT_NUM ? getHotColor() : getNormalColor());
            labelView.setText(bean.getSearchLabel());
            layout.addView(labelView);
            if (listener != null) {
                // Each listener captures its own bean, so a tap reports that label's entry
                // together with the clicked view and its container.
                labelView.setOnClickListener(new OnDelayedClickListener(800) {
                    @Override
                    public void onDelayClick(View clickView) {
                        if (listener != null) {
                            listener.onClick(bean, clickView, layout);
                        }
                    }
                });
            }
        }
    }

    // 设置热门搜索的可见性
    protected void setHotLayoutVisibility(int visibility) {
        if (mLayoutRootHotSearch == null) {
            return;
        }
        mLayoutRootHotSearch.setVisibility(visibility);
    }

    /**
     * These sizes are converted from dp to pixels once, when the activity object is constructed,
     * and are shared by every generated label.
     */
    final int LABEL_PADDING_LR = GZUtils.dp2px(8);
    final int LABEL_PADDING_TB = GZUtils.dp2px(8);
    final int mLabelStrokeWidth = GZUtils.dp2px(0.5f);
    final int mRadius = GZUtils.dp2px(60);
    // 标签最小宽度
    final int LABEL_MIN_WIDTH = GZUtils.dp2px(56);

    // 标签生成
    private AppCompatTextView generateLabel(@ColorInt int color) {
        AppCompatTextView textView = new AppCompatTextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(color);
        // The border uses the text colour, so hot and normal labels differ in both outline and
        // text.
        textView.setBackgroundDrawable(getLabelBackground(color));
        textView.setPadding(LABEL_PADDING_LR, LABEL_PADDING_TB, LABEL_PADDING_LR, LABEL_PADDING_TB);
        textView.setTextSize(15);
        // 只显示一行
        textView.setSingleLine(true);
        textView.setIncludeFontPadding(false);
        textView.setMinWidth(LABEL_MIN_WIDTH);
        return textView;
    }

    // 标签背景生成
    private Drawable getLabelBackground(@ColorInt int color) {
        GradientDrawable solidDrawable = new GradientDrawable();
        // 设置其渐变类型
        solidDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // 设置其填充颜色
        solidDrawable.setColor(Color.TRANSPARENT);
        // 设置其圆角弧度
        solidDrawable.setCornerRadius(mRadius);
        // 设置其边框宽度和颜色
        solidDrawable.setStroke(mLabelStrokeWidth, color);
        return solidDrawable;
    }

    // 热搜字体颜色
    protected int getHotColor() {
        return getResources().getColor(R.color.colorAccent);
    }

    // 普通字体颜色
    protected int getNormalColor() {
        return getResources().getColor(R.color.c_b8);
    }

    // 获取搜索历史
    public Map<String, ISearch> getMapHistory() {
        return mMapHistory;
    }

    // 保存搜索历史
    public void putHistory(ISearch searchBean) {
        // Entries that are null or have an empty label are ignored; a repeated label replaces the
        // earlier entry under the same key.
        if (searchBean == null || TextUtils.isEmpty(searchBean.getSearchLabel())) {
            return;
        }
        if (mMapHistory == null) {
            // The map is created lazily, so mMapHistory may still be null before the first put or
            // load.
            mMapHistory = new HashMap<>();
        }
        mMapHistory.put(searchBean.getSearchLabel(), searchBean);
    }

    public List<ISearch> getLocalData() {
        Map<String, ISearch> mapHistory = getAppCacheControl().getSearchHistory();
        if (GZUtils.isEmptyMap(mapHistory)) {
            // When the cache is empty this returns null, not an empty list, and leaves mMapHistory
            // as it was.
            return null;
        }
        if (mMapHistory == null) {
            // On the first load the field takes the returned map object itself; later loads copy
            // its entries into the existing map.
            mMapHistory = mapHistory;
        } else {
            mMapHistory.clear();
            mMapHistory.putAll(mapHistory);
        }
        return parseList(mapHistory);
    }

    protected List<ISearch> parseList(Map<String, ISearch> mapHistory) {
        if (GZUtils.isEmptyMap(mapHistory)) {
            return null;
        }
        Collection<ISearch> collection = mapHistory.values();
        // The values are placed in a new ArrayList in the map's own iteration order, so changing
        // the list does not alter the map.
        return new ArrayList<>(collection);
    }

    protected void clearHistory() {

    }

    /**
     * The label text is what is displayed and is also the key used to remove duplicates from
     * history; the type is Serializable so entries can be passed and cached.
     */
    public interface ISearch extends Serializable {
        String getSearchLabel();

        String getSearchId();
    }

    public interface OnLabelClickListener {
        void onClick(ISearch searchBean, View labelView, ViewGroup layout);
    }
}
