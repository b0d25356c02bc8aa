package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the design library's TextInputEditText: the framework EditText.
 */
public class TextInputEditText extends EditText {

    public TextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
