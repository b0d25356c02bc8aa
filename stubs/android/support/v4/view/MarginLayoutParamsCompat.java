package android.support.v4.view;

import android.view.ViewGroup;

/**
 * Stand-in for the support library's MarginLayoutParamsCompat (called by SmartTabLayout): the
 * framework methods of the same names.
 */
public class MarginLayoutParamsCompat {

    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginStart();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginEnd();
    }
}
