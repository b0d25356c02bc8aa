// Stand-in for the Umeng common SDK's UMConfigure (the served jar's bytecode fails verification
// under Robolectric): accepts the app's set-up calls and sends nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
