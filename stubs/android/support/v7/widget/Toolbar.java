package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's Toolbar: the framework Toolbar (title, navigation icon and
 * click, the layout's own children placed by layout_gravity). Layouts set its attributes in the
 * android: namespace.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
