// Stand-in for the support library's ContextCompat (android.support.v4.content), called by Glide
// and AndPermission: the framework's own Context calls.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static Drawable getDrawable(Context context, int id) {
        // Context.getDrawable needs API 21; the support call also covers older levels.
        return context.getDrawable(id);
    }
}
