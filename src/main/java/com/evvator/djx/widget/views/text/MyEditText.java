/*
 * EditText that offers each key event to an optional listener before the input method sees it. If
 * the listener returns true, the key stops there.
 */
package com.evvator.djx.widget.views.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 输入框：按键在输入法处理之前先交给监听（如软键盘打开时的返回键）
 */
public class MyEditText extends EditText {

    /**
     * Null until set; while null, keys take the default pre-IME path.
     */
    private OnImeDispatchListener onImeDispatchListener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImeDispatchListener(OnImeDispatchListener listener) {
        onImeDispatchListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // A listener returning true consumes the key; false lets the input method see it.
        if (onImeDispatchListener != null && onImeDispatchListener.dispatchKeyEventPreIme(event)) {
            return true;
        }
        // Unconsumed keys still get the default handling, so keys the listener ignores behave as
        // in a plain EditText.
        return super.dispatchKeyEventPreIme(event);
    }

    public interface OnImeDispatchListener {
        boolean dispatchKeyEventPreIme(KeyEvent event);
    }
}
