// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.QNRTCEnv. No native RTC library is loaded
// here, so init has nothing to set up.
package com.qiniu.droid.rtc;

import android.content.Context;

public class QNRTCEnv {

    public static void init(Context context) {
    }
}
