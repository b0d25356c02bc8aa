/*
 * Base for wheel-picker dialogs that holds the listener told of the chosen result and the item
 * text color for subclasses, and configures wheels uniformly.
 */
package com.evvator.djx.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StyleRes;

import com.lib.wheel.WheelView;

/**
 * 滚轮提示框
 */
public abstract class BaseWheelDialog extends BaseAlertDialog {
    protected OnWheelListener mOnWheelListener;
    protected int mItemTextColor = Color.parseColor("#000000");


    public BaseWheelDialog(Context context) {
        super(context);
    }

    public BaseWheelDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        mOnWheelListener = onWheelListener;
    }

    public void setItemTextColor(int itemTextColor) {
        mItemTextColor = itemTextColor;
    }

    /**
     * 配置滚轮
     * @param wheelViews
     */
    protected void configWheels(WheelView... wheelViews){
        if(wheelViews == null){
            return;
        }

        for (WheelView wheelView : wheelViews) {
            if (wheelView != null) {
                // Each non-null wheel shows 7 rows; a null array and null entries are skipped.
                wheelView.setVisibleItems(7);
            }
        }
    }

    public interface OnWheelListener {
        /**
         * Receives a title and the selected values, whose number and types are up to each
         * subclass.
         */
        void onFinish(String title, Object... data);
    }
}
