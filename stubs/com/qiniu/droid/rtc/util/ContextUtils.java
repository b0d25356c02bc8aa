// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.util.ContextUtils: the beauty filter's
// config and flag. No beauty library is present, so there is no config and the flag is unset.
package com.qiniu.droid.rtc.util;

import android.content.Context;

public class ContextUtils {

    public static String getConfig(Context context) {
        return null;
    }

    public static boolean isFlagSet(Context context) {
        return false;
    }
}
