/*
 * Calls the framework directly, without the library's fallbacks for older API levels.
 */
package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the support library's ViewCompat: the framework View methods of the same names.
 */
public class ViewCompat {

    public static float getTranslationX(View view) {
        return view.getTranslationX();
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }

    public static int getPaddingStart(View view) {
        return view.getPaddingStart();
    }

    public static int getPaddingEnd(View view) {
        return view.getPaddingEnd();
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }
}
