// Stand-in for JPush's cn.jpush.android.api.PushNotificationBuilder: the base type of the
// notification styles handed to the push service.
package cn.jpush.android.api;

public abstract class PushNotificationBuilder {
}
