/*
 * Provides one shared instance that builds JPush notification builders and posts the app's own
 * notifications through the system NotificationManager. The Context from the first getInstance
 * call is kept for every later call, and the manager is fetched from it once, in the constructor.
 * sendMyNotification loads the bean's image as a Bitmap with Glide, then in the load callback
 * posts a NotificationCompat notification made by generateNotificationBuilder. It returns the id
 * at once, before the image arrives. clearNotify and clearAllNotify cancel posted notifications by
 * that id or all at once.
 */
package com.evvator.djx.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.MultiActionsNotificationBuilder;
import cn.jpush.android.api.PushNotificationBuilder;
import cn.jpush.android.data.JPushLocalNotification;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evvator.djx.R;
import com.evvator.djx.image.GlideHelper;
import com.evvator.djx.support.utils.GZUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationBuilderProvider {
    /**
     * Set by the first getInstance call only; later calls ignore their own Context argument.
     */
    private Context mActivity;
    /**
     * Created lazily, with a second null check under the class lock, so concurrent first calls
     * construct only one instance.
     */
    private static NotificationBuilderProvider mInstance;
    private NotificationManager mNotificationManager;

    private NotificationBuilderProvider(Context activity) {
        this.mActivity = activity;
        mNotificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationBuilderProvider getInstance(Context activity) {
        if (mInstance == null) {
            synchronized (NotificationBuilderProvider.class) {
                if (mInstance == null) {
                    mInstance = new NotificationBuilderProvider(activity);
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call returns a new basic JPush builder with the launcher image as its status bar icon;
     * flags and defaults below are OR-ed bit masks.
     */
    public PushNotificationBuilder getBasicNotificationBuilder() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(mActivity);
        builder.statusBarDrawable = R.mipmap.launcher;
        //设置为自动消失并显示呼吸灯
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_SHOW_LIGHTS;
        //设置为铃声、震动与呼吸灯都要
        builder.notificationDefaults = Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS;
        return builder;
    }

    /**
     * Adds three action buttons, each given an icon resource, a label and an extra string.
     */
    public PushNotificationBuilder getMultiActionsNotificationBuilder() {
        MultiActionsNotificationBuilder builder = new MultiActionsNotificationBuilder(mActivity);
        builder.addJPushAction(R.mipmap.ab_search, "first", "my_extra1");
        builder.addJPushAction(R.mipmap.media_download, "second", "my_extra2");
        builder.addJPushAction(R.mipmap.icon_nav_more_horizontal, "third", "my_extra3");
        return builder;
    }

    /**
     * Uses customer_notitfication_layout, telling JPush which view ids hold the icon, title and
     * text; the status bar shows ab_search while the layout icon is the launcher image.
     */
    public PushNotificationBuilder getCustomNotificationBuilder() {
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(mActivity,
                R.layout.customer_notitfication_layout,
                R.id.icon, R.id.title, R.id.text);
        builder.statusBarDrawable = R.mipmap.ab_search;
        builder.layoutIconDrawable = R.mipmap.launcher;
        return builder;
    }

    /**
     * Queues a JPush local notification with builder id 0, fixed text and the fixed notification
     * id 11111111, so every call reuses that id.
     */
    public void pushLocalNotification() {
        JPushLocalNotification ln = new JPushLocalNotification();
        ln.setBuilderId(0);
        ln.setContent("本地推送Content");
        ln.setTitle("本地推送title");
        ln.setNotificationId(11111111);

        // The extras reach JPush as one JSON object string built from this map.
        Map<String, Object> map = new HashMap<>();
        map.put("本地推送name", "j本地推送push");
        map.put("t本地推送est", "本地推送111");
        JSONObject json = new JSONObject(map);
        ln.setExtras(json.toString());
        JPushInterface.addLocalNotification(mActivity, ln);
    }

    /**
     * 发送自己的通知
     *
     * @return 返回通知ID
     */
    public int sendMyNotification(NotificationBean bean) {
        // A null bean posts nothing and returns -1.
        if (bean == null) {
            return -1;
        }
        // The current time in ms cast to int keeps only its low 32 bits: 4294967297 ms becomes 1,
        // and large values can turn negative.
        final int NOTIFICATION_ID = (int) System.currentTimeMillis();
        String image = bean.getImage();

        // Glide loads the image asynchronously, and the notification is posted only from one of
        // the two callbacks below, so this method returns before it appears.
        GlideHelper
                .with(mActivity)
                .asBitmap()
                .load(image)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap is stored on the caller's bean, so that bean still holds it
                        // afterwards.
                        bean.setLargeIcon(bitmap);
                        mNotificationManager.notify(NOTIFICATION_ID,
                                generateNotificationBuilder(bean).build());
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load still posts under the same id, without a large icon unless
                        // the bean already held one.
                        mNotificationManager.notify(NOTIFICATION_ID,
                                generateNotificationBuilder(bean).build());
                        super.onLoadFailed(errorDrawable);
                    }
                });

        return NOTIFICATION_ID;
    }

    /**
     * 生成一个 {@link android.support.v4.app.NotificationCompat.Builder}
     *
     * @param bean {@link NotificationBean} 通知需要的
     * @return {@link android.support.v4.app.NotificationCompat.Builder}
     */
    private NotificationCompat.Builder generateNotificationBuilder(NotificationBean bean) {

        String title = bean.getTitle();
        String contentText = GZUtils.formatNullString(bean.getAlert());
        Bitmap largeIcon = bean.getLargeIcon();

        // Below API 19 (KitKat) the launcher image is the small icon; from API 19 on, ab_search is
        // used.
        int smallIcon = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? R.mipmap.launcher : R.mipmap.ab_search;
        // An empty Intent with request code 0 and FLAG_UPDATE_CURRENT matches the same
        // PendingIntent on every build, which is reused with its extras replaced.
        Intent notificationIntent = new Intent();
        PendingIntent intent = PendingIntent.getActivity(mActivity, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Built on channel id "a". setOnlyAlertOnce makes a repost under the same id update
        // without alerting again, and setAutoCancel removes the notification when it is tapped.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mActivity, "a")
                        .setSmallIcon(smallIcon)
                        .setContentText(contentText)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                        .setContentIntent(intent)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setOnlyAlertOnce(true)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL);

        // A null bitmap is skipped, so the notification shows no large icon.
        if (largeIcon != null) {
            mBuilder.setLargeIcon(largeIcon);
        }

        //添加标题
        if (!TextUtils.isEmpty(title)) {
            // A null or empty title leaves the content title unset.
            mBuilder.setContentTitle(title);
        }

        return mBuilder;
    }

    public void clearAllNotify() {
        // The manager comes from getSystemService in the constructor; if it is null, both clear
        // methods do nothing.
        if (mNotificationManager == null) return;
        mNotificationManager.cancelAll();
    }

    /**
     * Cancels only the notification posted under this id, such as the value sendMyNotification
     * returned.
     */
    public void clearNotify(int notificationId) {
        if (mNotificationManager == null) return;
        mNotificationManager.cancel(notificationId);
    }

    /**
     * Data holder for one notification: sendMyNotification reads image, title and alert, and
     * writes largeIcon.
     */
    public static class NotificationBean {
        private String type;
        private String image;
        private String title;
        private String alert;
        private Bitmap largeIcon;

        public NotificationBean() {
        }

        public NotificationBean(String type, String image) {
            this.type = type;
            this.image = image;
        }

        public NotificationBean(String type, String image, String title, String alert) {
            this.type = type;
            this.image = image;
            this.title = title;
            this.alert = alert;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAlert() {
            return alert;
        }

        public void setAlert(String alert) {
            this.alert = alert;
        }

        public Bitmap getLargeIcon() {
            return largeIcon;
        }

        public void setLargeIcon(Bitmap largeIcon) {
            this.largeIcon = largeIcon;
        }

        @Override
        public String toString() {
            return GZUtils.class2String(this);
        }
    }
}
