package android.support.v7.widget;

import android.widget.LinearLayout;

/**
 * Stand-in for the support library's OrientationHelper: only its orientation constants are used.
 */
public abstract class OrientationHelper {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
}
