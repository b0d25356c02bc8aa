// Stand-in for JPush's cn.jpush.android.api.CustomPushNotificationBuilder: a notification drawn
// from an app layout (icon, title and text view ids).
package cn.jpush.android.api;

import android.content.Context;

public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
    public int layoutIconDrawable;

    public CustomPushNotificationBuilder(Context context, int layoutId, int iconId, int titleId, int textId) {
        super(context);
    }
}
