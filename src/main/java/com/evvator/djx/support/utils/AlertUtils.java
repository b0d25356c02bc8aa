/*
 * Resizes an AlertDialog's window from the given context's display metrics. One helper sets the
 * width to the screen width minus a margin on each side, and the other sets the height to the full
 * screen height. Both do nothing when the dialog has no window yet.
 */
package com.evvator.djx.support.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 提示框窗口尺寸工具类
 */
public class AlertUtils {

    /**
     * 设置提示框左右边距：宽度为屏幕宽度减去两侧边距
     *
     * @param margin 单侧边距(px)
     */
    public static void setAlertMarginLR(AlertDialog dialog, Context context, int margin) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // 去掉窗口背景自带的内边距，宽度才是实际可见宽度
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: widthPixels 1080 with margin 60 gives 1080 - 120 = 960 px.
        params.width = context.getResources().getDisplayMetrics().widthPixels - margin * 2;
        // The attributes must be set back for the window to apply the changed size.
        window.setAttributes(params);
    }

    /**
     * 设置提示框高度为全屏
     */
    public static void setFullHeight(AlertDialog dialog, Context context) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = context.getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(params);
    }
}
