/*
 * Agreement prompt with OK and Cancel buttons plus a button that opens the registration clause
 * page. Views are looked up in initComponent, which the base runs on the first show(), so the
 * setters below reach null views if called before that. OK and Cancel go through the base
 * MyOnClickListener, which dismisses and notifies OnAlertDialogClickListener.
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
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.helper.IntentHelper;
import com.evvator.djx.support.utils.AlertUtils;
import com.evvator.djx.support.utils.GZUtils;

/**
 * 使用协议弹框
 */
public class AgreementDialog extends BaseAlertDialog {
    private TextView mTvMessage = null;
    private TextView mTvTitle = null;
    private ViewGroup mLayoutTitle = null;
    private Button mBtnOk = null;
    private Button mBtnCancel = null;
    private int mMessageResId = 0;

    /**
     * Handles only btn_a1, through an OnDelayedClickListener created with 800, and opens the
     * clause page.
     */
    private View.OnClickListener mInternalClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.btn_a1:
                    startA1Page();
                    break;
            }
        }
    };

    public AgreementDialog(Context context) {
        super(context);
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * cancelable governs both the back key and an outside tap.
     */
    public AgreementDialog(Context context, boolean cancelable) {
        super(context);
        mAlertDialog.setCancelable(cancelable);
        mAlertDialog.setCanceledOnTouchOutside(cancelable);
    }


    @Override
    protected void initComponent(Window window) {
        if (window == null) {
            return;
        }

        // Left and right margins of 22dp, converted to pixels for this context.
        AlertUtils.setAlertMarginLR(mAlertDialog, mContext, GZUtils.dp2px(mContext, 22.0F));
        window.setContentView(R.layout.alert_agreement);

        mLayoutTitle = (ViewGroup) window.findViewById(R.id.layout_title);
        mTvTitle = (TextView) window.findViewById(R.id.tv_title);
        mTvMessage = (TextView) window.findViewById(R.id.tv_message);
        mBtnOk = (Button) window.findViewById(R.id.btn_ok);
        mBtnCancel = (Button) window.findViewById(R.id.btn_cancel);

        MyOnClickListener onClickListener = new MyOnClickListener();
        mBtnOk.setOnClickListener(onClickListener);
        mBtnCancel.setOnClickListener(onClickListener);

        View a1Btn = window.findViewById(R.id.btn_a1);
        a1Btn.setOnClickListener(mInternalClickListener);
    }

    /**
     * 启动A1页面
     */
    private void startA1Page() {
        IntentHelper intentHelper = IntentHelper.getInstance(getApplicationContext());
        // Opens the clause page of the Register type through the application context.
        intentHelper.startClausePage(IntentHelper.ClauseType.Register);
    }

    @Override
    protected boolean enableHandleLand() {
        // Turns on the base landscape rule, so in a landscape activity the window is 320dp wide.
        return true;
    }

    public void setButtonOkText(CharSequence okStr) {
        // Null or empty text keeps the layout's default label; setButtonCancelText behaves the
        // same way.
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


    public void setTitle(CharSequence title) {
        // Null hides the whole title bar, while an empty string keeps it visible with no text.
        if (title == null) {
            mLayoutTitle.setVisibility(View.GONE);
            return;
        }


        mLayoutTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
    }

    public void setMessage(CharSequence message) {
        // Setting text resets the resource id to 0, so getMessageResId reports 0 unless the last
        // message came from a resource; null clears the text.
        mMessageResId = 0;
        if (message == null) {
            mTvMessage.setText("");
            return;
        }

        mTvMessage.setText(message);
    }

    public void setMessage(@StringRes int stringResId) {
        mTvMessage.setText(stringResId);
        mMessageResId = stringResId;
    }

    public CharSequence getMessage() {
        return mTvMessage.getText();
    }

    public int getMessageResId() {
        return mMessageResId;
    }
}
