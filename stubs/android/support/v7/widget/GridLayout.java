package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's GridLayout: the framework GridLayout, whose spec(),
 * Spec and LayoutParams (with column weights) the callers use. Layouts set its attributes in
 * the android: namespace (android:columnCount).
 */
public class GridLayout extends android.widget.GridLayout {

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
