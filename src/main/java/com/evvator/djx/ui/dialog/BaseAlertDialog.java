/*
 * Base for the app's dialogs, wrapping an AlertDialog that starts non-cancelable. show() displays
 * the dialog and, only on the first display, calls the subclass hook initComponent with the live
 * window and then applies the landscape width rule, so subclasses build their views lazily and can
 * use them only after the first show(). Buttons with ids btn_ok and btn_cancel can share
 * MyOnClickListener, which dismisses and reports to OnAlertDialogClickListener. The context is
 * expected to be an Activity, and a BaseActivity for the toast helpers to act.
 */
package com.evvator.djx.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;

/**
 * 提示框基类
 */
public abstract class BaseAlertDialog {
    protected AlertDialog mAlertDialog = null;
    protected Context mContext = null;
    protected OnAlertDialogClickListener mOnAlertDialogClickListener = null;
    protected OnAllClickListener mOnAllClickListener;
    /**
     * Set after the first show() runs initComponent, even if it threw, so building is never
     * retried.
     */
    protected boolean mShowed = false;
    /**
     * Counts every show() call, including ones made while the dialog is already showing.
     */
    protected int mShowNumber = 0;



    public BaseAlertDialog(Context context) {
        mContext = context;
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    public BaseAlertDialog(Context context, @StyleRes int themeResId) {
        mContext = context;
        mAlertDialog = new AlertDialog.Builder(mContext, themeResId).create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    public Context getContext() {
        return mContext;
    }

    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    /**
     * 获取附着的Activity
     *
     * @return
     */
    protected Activity getAttachActivity() {
        // Casts the context, so a non-Activity context throws ClassCastException here and in
        // handleLandSize.
        return (Activity) mContext;
    }


    public AlertDialog getAlertDialog() {
        return mAlertDialog;
    }

    /**
     * 显示弹出框
     */
    public void show() {
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            // initComponent runs after the dialog is shown, so it places content on a live window;
            // its exceptions are printed and the dialog stays up.
            mAlertDialog.show();

            if (!mShowed) {
                try {

                    initComponent(mAlertDialog.getWindow());

                    handleLandSize();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mShowed = true;
            }
        }
        mShowNumber++;
    }

    /**
     * 处理横屏时宽度太宽问题
     */
    protected void handleLandSize() {
        if (!enableHandleLand()) {
            return;
        }

        Window window = mAlertDialog.getWindow();
        Activity activity = getAttachActivity();
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE request counts; other orientation values
        // keep the default width.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = GZUtils.dp2px(320);
            window.setAttributes(params);
        }
    }

    /**
     * 是否开启处理横屏设置
     *
     * @return 默认关闭
     */
    protected boolean enableHandleLand() {
        return false;
    }


    /**
     * 隐藏提示框
     */
    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public int getShowNumber() {
        return mShowNumber;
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


    public void setOnAlertDialogClickListener(OnAlertDialogClickListener onAlertDialogClickListener) {
        this.mOnAlertDialogClickListener = onAlertDialogClickListener;
    }

    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        this.mOnAllClickListener = onAllClickListener;
    }

    /**
     * Hook run once, on the first show(), with the dialog's window; the default does nothing.
     */
    protected void initComponent(Window window) {
    }

    protected class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // OK and Cancel dismiss before calling back; any other id goes only to onFlexible and
            // leaves the dialog open. clickedView then runs for every click.
            switch (v.getId()) {
                case R.id.btn_ok:
                    dismiss();
                    if (mOnAlertDialogClickListener != null) {
                        mOnAlertDialogClickListener.onOK();
                    }
                    break;
                case R.id.btn_cancel:
                    dismiss();
                    if (mOnAlertDialogClickListener != null) {
                        mOnAlertDialogClickListener.onCancel();
                    }
                    break;
                default:
                    if (mOnAlertDialogClickListener != null) {
                        mOnAlertDialogClickListener.onFlexible(v);
                    }
                    break;
            }

            clickedView(v);
        }

        public void clickedView(View v) {
        }
    }

    @Nullable
    public BaseActivity getActivity() {
        BaseActivity activity = null;
        try {
            // A context that is not a BaseActivity ends in the caught cast exception and a null
            // result, which the toast helpers treat as a silent no-op.
            activity = (BaseActivity) mContext;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return activity;
    }

    public void showLongToast(String text) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.showLongToast(text);
    }

    public void showShortToast(String text) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.showShortToast(text);
    }


    public interface OnAllClickListener {
        void onClick(View v);
    }

    public interface OnAlertDialogClickListener {
        void onCancel();

        void onOK();

        void onFlexible(View v);
    }

    /**
     * Leaves onOK abstract and gives empty onCancel and onFlexible; the int and string fields let
     * a caller carry a value into the callback.
     */
    public static abstract class OnSimpleAlertDialogClickListener implements OnAlertDialogClickListener {
        private int mIValue;
        private String mSValue;

        public int getIValue() {
            return mIValue;
        }

        public void setIValue(int IValue) {
            mIValue = IValue;
        }

        public String getSValue() {
            return mSValue;
        }

        public void setSValue(String SValue) {
            mSValue = SValue;
        }

        @Override
        public void onCancel() {
        }


        @Override
        public void onFlexible(View v) {
        }
    }
}
