// Stand-in for JPush's cn.jpush.android.api.MultiActionsNotificationBuilder: a notification with
// action buttons (icon, label, extra key).
package cn.jpush.android.api;

import android.content.Context;

public class MultiActionsNotificationBuilder extends PushNotificationBuilder {

    public MultiActionsNotificationBuilder(Context context) {
    }

    public void addJPushAction(int drawable, String text, String extraKey) {
    }
}
