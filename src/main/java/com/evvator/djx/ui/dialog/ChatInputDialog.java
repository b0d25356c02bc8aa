/*
 * A bottom-anchored, full-width input dialog whose send button is enabled only while the trimmed
 * text is non-empty. An IME dispatch listener can be set before or after the window is built: it
 * is kept in a field and applied to the edit text in initComponent, or applied at once if the view
 * already exists. After a message goes out, sent() clears the field, and the text watcher then
 * disables the send button again.
 */
package com.evvator.djx.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.AlertUtils;
import com.evvator.djx.widget.views.text.MyEditText;

/**
 * 直播间聊天输入框，贴在屏幕底部；发送(btn_ok)会关闭输入框再回调onOK
 */
public class ChatInputDialog extends BaseAlertDialog {
    private MyEditText mEtMessage = null;
    private View mBtnSend = null;
    private MyEditText.OnImeDispatchListener mOnImeDispatchListener = null;

    public ChatInputDialog(Context context) {
        super(context, R.style.dialog_full_width);
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initComponent(Window window) {
        if (window == null) {
            return;
        }
        AlertUtils.setAlertMarginLR(mAlertDialog, mContext, 0);
        window.setGravity(Gravity.BOTTOM);
        // 输入框需要弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the soft keyboard to open when the window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setContentView(R.layout.alert_chat_input);

        mEtMessage = (MyEditText) window.findViewById(R.id.et_message);
        mBtnSend = window.findViewById(R.id.btn_ok);
        mEtMessage.setOnImeDispatchListener(mOnImeDispatchListener);
        // Blank text cannot be sent.
        mBtnSend.setEnabled(false);
        mBtnSend.setOnClickListener(new MyOnClickListener());
        mEtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so spaces or line breaks alone keep send disabled; the setText("") in
                // sent() also ends up here.
                mBtnSend.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Focus goes to the edit text each time the dialog is shown.
        mEtMessage.requestFocus();
    }

    public void setOnImeDispatchListener(MyEditText.OnImeDispatchListener listener) {
        mOnImeDispatchListener = listener;
        if (mEtMessage != null) {
            mEtMessage.setOnImeDispatchListener(listener);
        }
    }

    public void setHintText(String hintText) {
        if (mEtMessage == null || hintText == null) {
            return;
        }
        mEtMessage.setHint(hintText);
    }

    public String getInputText() {
        // Returns the text untrimmed; the send button's check trims, but this does not.
        return mEtMessage.getText().toString();
    }

    /**
     * 消息已发出：清空输入内容
     */
    public void sent() {
        if (mEtMessage == null) {
            return;
        }
        mEtMessage.setText("");
    }
}
