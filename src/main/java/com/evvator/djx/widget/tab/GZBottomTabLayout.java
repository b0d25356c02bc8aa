package com.evvator.djx.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 底部导航栏：子 View 中的 GZTabItem 单选，第一个标签默认选中（不回调）；
 * 点击未选中的标签回调 OnTabItemSelectedListener，点击已选中的回调 OnTabItemReselectedListener
 */
public class GZBottomTabLayout extends LinearLayout {

    private GZTabItem selectedItem;
    private OnTabItemSelectedListener onTabItemSelectedListener;
    private OnTabItemReselectedListener onTabItemReselectedListener;

    private final OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast holds because this listener is attached only to GZTabItem children.
            GZTabItem item = (GZTabItem) v;
            if (item == selectedItem) {
                if (onTabItemReselectedListener != null) {
                    onTabItemReselectedListener.onTabItemReselected(item);
                }
                return;
            }
            select(item);
            if (onTabItemSelectedListener != null) {
                onTabItemSelectedListener.onTabItemSelected(item);
            }
        }
    };

    public GZBottomTabLayout(Context context) {
        super(context);
    }

    public GZBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Other children get no listener and never become selected. Tabs added after inflation
            // are also not handled.
            if (!(child instanceof GZTabItem)) {
                continue;
            }
            child.setOnClickListener(itemClickListener);
            // The first tab is selected before any listener can be set, so no callback fires.
            if (selectedItem == null) {
                select((GZTabItem) child);
            }
        }
    }

    /**
     * Keeps at most one tab highlighted and never calls the listeners itself.
     */
    private void select(GZTabItem item) {
        if (selectedItem != null) {
            selectedItem.setSelected(false);
        }
        selectedItem = item;
        item.setSelected(true);
    }

    /**
     * 取消选中，所有标签都不高亮；之后点击任一标签都按新选中处理
     */
    public void clearSelection() {
        if (selectedItem != null) {
            selectedItem.setSelected(false);
            // With nothing selected, no tab matches selectedItem, so the next click counts as a
            // new selection.
            selectedItem = null;
        }
    }

    public void setOnTabItemSelectedListener(OnTabItemSelectedListener listener) {
        onTabItemSelectedListener = listener;
    }

    public void setOnTabItemReselectedListener(OnTabItemReselectedListener listener) {
        onTabItemReselectedListener = listener;
    }

    public interface OnTabItemSelectedListener {
        void onTabItemSelected(GZTabItem item);
    }

    public interface OnTabItemReselectedListener {
        void onTabItemReselected(GZTabItem item);
    }
}
