// Stand-in for the JPush push service entry (cn.jpush.android.api.JPushInterface). There is no
// push service here: the calls are accepted and do nothing.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
    }
}
