// Stand-in for the support library's NotificationCompat (android.support.v4.app): its Builder is
// the framework's Notification.Builder, with the setters the app chains returning this Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {

    public static final int BADGE_ICON_LARGE = Notification.BADGE_ICON_LARGE;

    public static final int PRIORITY_MAX = Notification.PRIORITY_MAX;

    public static class Builder extends Notification.Builder {

        /**
         * The framework's two-argument constructor exists only from API 26, whereas the library's
         * Builder accepts a channel id on any API level and ignores it where channels don't exist.
         */
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }

        @Override
        public Builder setSmallIcon(int icon) {
            super.setSmallIcon(icon);
            return this;
        }

        @Override
        public Builder setContentTitle(CharSequence title) {
            super.setContentTitle(title);
            return this;
        }

        @Override
        public Builder setContentText(CharSequence text) {
            super.setContentText(text);
            return this;
        }

        @Override
        public Builder setBadgeIconType(int icon) {
            super.setBadgeIconType(icon);
            return this;
        }

        @Override
        public Builder setContentIntent(PendingIntent intent) {
            super.setContentIntent(intent);
            return this;
        }

        @Override
        public Builder setPriority(int pri) {
            super.setPriority(pri);
            return this;
        }

        @Override
        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            super.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        @Override
        public Builder setWhen(long when) {
            super.setWhen(when);
            return this;
        }

        @Override
        public Builder setAutoCancel(boolean autoCancel) {
            super.setAutoCancel(autoCancel);
            return this;
        }

        @Override
        public Builder setDefaults(int defaults) {
            super.setDefaults(defaults);
            return this;
        }

        @Override
        public Builder setLargeIcon(Bitmap b) {
            super.setLargeIcon(b);
            return this;
        }
    }
}
