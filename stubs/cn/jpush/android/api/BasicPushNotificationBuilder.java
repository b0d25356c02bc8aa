// Stand-in for JPush's cn.jpush.android.api.BasicPushNotificationBuilder: the icon, flags and
// defaults of a pushed notification.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder extends PushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
