/*
 * A message box with an optional title, message text, and OK and Cancel buttons that share one
 * click listener. The title bar starts hidden and shows only after setTitle gets non-empty text;
 * empty button texts keep the labels from the layout. The setters touch views found in
 * initComponent, so that method must have run first.
 */
package com.evvator.djx.ui.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.AlertUtils;
import com.evvator.djx.support.utils.GZUtils;

/**
 * 通用提示框：标题、内容、取消和确定按钮
 */
public class GeneralDialog extends BaseAlertDialog {
    private ViewGroup mLayoutTitle = null;
    private TextView mTvTitle = null;
    private TextView mTvMessage = null;
    private Button mBtnOk = null;
    private Button mBtnCancel = null;

    public GeneralDialog(Context context) {
        this(context, true);
    }

    /**
     * @param cancelable 能否用返回键或点击外部关闭
     */
    public GeneralDialog(Context context, boolean cancelable) {
        super(context);
        mAlertDialog.setCancelable(cancelable);
        mAlertDialog.setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void initComponent(Window window) {
        if (window == null) {
            return;
        }
        // Side margin of 32dp, converted to pixels for the device's density; the full-width wheel
        // and input dialogs pass 0.
        AlertUtils.setAlertMarginLR(mAlertDialog, mContext, GZUtils.dp2px(mContext, 32.0F));
        window.setContentView(R.layout.alert_general_ok_cancel);

        mLayoutTitle = (ViewGroup) window.findViewById(R.id.layout_title);
        mTvTitle = (TextView) window.findViewById(R.id.tv_title);
        mTvMessage = (TextView) window.findViewById(R.id.tv_message);
        mBtnOk = (Button) window.findViewById(R.id.btn_ok);
        mBtnCancel = (Button) window.findViewById(R.id.btn_cancel);
        // 没有设置标题时不显示标题栏
        mLayoutTitle.setVisibility(View.GONE);

        MyOnClickListener onClickListener = new MyOnClickListener();
        mBtnOk.setOnClickListener(onClickListener);
        mBtnCancel.setOnClickListener(onClickListener);
    }

    @Override
    protected boolean enableHandleLand() {
        return true;
    }

    public void setTitle(CharSequence title) {
        // Null or empty hides the bar again, so a title can be removed after it was set.
        if (TextUtils.isEmpty(title)) {
            mLayoutTitle.setVisibility(View.GONE);
            return;
        }
        mLayoutTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    public void setMessage(CharSequence message) {
        // Null becomes an empty string, which clears any earlier message.
        mTvMessage.setText(message == null ? "" : message);
    }

    public void setMessage(@StringRes int messageResId) {
        mTvMessage.setText(messageResId);
    }

    /**
     * Null or empty text keeps the current label.
     */
    public void setButtonOkText(CharSequence okStr) {
        if (TextUtils.isEmpty(okStr)) {
            return;
        }
        mBtnOk.setText(okStr);
    }

    public void setButtonCancelText(CharSequence cancelStr) {
        if (TextUtils.isEmpty(cancelStr)) {
            return;
        }
        mBtnCancel.setText(cancelStr);
    }

    /**
     * Gives empty onCancel and onFlexible bodies, so a subclass has to supply only the interface's
     * other methods.
     */
    public static abstract class SimpleOnClickListener implements OnAlertDialogClickListener {

        @Override
        public void onCancel() {
        }

        @Override
        public void onFlexible(View v) {
        }
    }
}
