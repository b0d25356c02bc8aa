// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.util.BeautyFeature: whether the built-in
// beauty library is present. It is not, so VideoProcessor runs without a BeautyFilter.
package com.qiniu.droid.rtc.util;

public class BeautyFeature {

    public static boolean isAvailable(boolean builtIn) {
        return false;
    }
}
