/*
 * Passes each constructor to CheckBox, without AppCompat tinting.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Stand-in for the support library's AppCompatCheckBox: the framework CheckBox.
 */
public class AppCompatCheckBox extends CheckBox {

    public AppCompatCheckBox(Context context) {
        super(context);
    }

    public AppCompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
