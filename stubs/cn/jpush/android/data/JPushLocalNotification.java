// Stand-in for JPush's cn.jpush.android.data.JPushLocalNotification: a local notification handed
// to JPushInterface.addLocalNotification.
package cn.jpush.android.data;

/**
 * Values are only stored here. JPush's class carries them into the shown notification.
 */
public class JPushLocalNotification {
    private long builderId;
    private String content;
    private String title;
    private long notificationId;
    private String extras;

    public void setBuilderId(long builderId) {
        this.builderId = builderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
