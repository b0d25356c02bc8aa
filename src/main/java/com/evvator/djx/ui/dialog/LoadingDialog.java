package com.evvator.djx.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.widget.TextView;

import com.evvator.djx.R;

/**
 * 加载框：转圈和一行文字
 */
public class LoadingDialog extends ProgressDialog {
    private TextView mTvMessage;
    private CharSequence mMessage;

    public LoadingDialog(Context context, @StyleRes int theme) {
        super(context, theme);
    }

    /**
     * Uses its own layout instead of the framework progress layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_loading);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        // Shows a message that was set before the dialog was created.
        mTvMessage.setText(mMessage);
    }

    @Override
    public void setMessage(CharSequence message) {
        // The text is kept here because the TextView exists only after onCreate; onCreate applies
        // it then.
        mMessage = message;
        if (mTvMessage != null) {
            mTvMessage.setText(message);
        }
    }
}
