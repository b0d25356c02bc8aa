/*
 * Standalone non-cancelable AlertDialog wrapper, not derived from BaseAlertDialog and without a
 * content hook. show() dismisses an already showing dialog before showing it again, and
 * handleLandSize applies the same 320dp landscape width rule with no opt-in flag, casting the
 * context to an Activity.
 */
package com.evvator.djx.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Window;
import android.view.WindowManager;

import com.evvator.djx.support.utils.GZUtils;

/**
 * 直接菜单操作提示框事件
 */
public class BaseMenuAlertDialog {
    protected AlertDialog mAlertDialog = null;
    protected Context mContext = null;


    public BaseMenuAlertDialog(Context context) {
        mContext = context;
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 显示弹出框
     */
    public void show() {
        if (mAlertDialog != null) {
            // A visible dialog is dismissed first, so each call shows it afresh.
            if(mAlertDialog.isShowing()){
                mAlertDialog.dismiss();
            }
            mAlertDialog.show();
        }
    }

    /**
     * 获取附着的Activity
     *
     * @return
     */
    protected Activity getAttachActivity() {
        return (Activity) mContext;
    }

    /**
     * 处理横屏时宽度太宽问题
     */
    protected void handleLandSize() {
        Window window = mAlertDialog.getWindow();
        Activity activity = getAttachActivity();
        // Only an Activity whose requested orientation is exactly landscape gets the window width
        // set to 320dp.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = GZUtils.dp2px(320);
            window.setAttributes(params);
        }
    }

    /**
     * 隐藏提示框
     */
    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * 判断提示框是否正在显示
     *
     * @return true - 显示
     */
    public boolean isShowing() {
        if (mAlertDialog == null) {
            return false;
        }

        return mAlertDialog.isShowing();
    }
}
