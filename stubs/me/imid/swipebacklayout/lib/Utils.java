// Stand-in for the SwipeBackLayout library's Utils: turns an activity translucent before it is
// swiped away, so the screen below shows through.
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public class Utils {

    private Utils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        // Unlike the library, which reaches the hidden convertToTranslucent by reflection.
        activity.setTranslucent(true);
    }
}
