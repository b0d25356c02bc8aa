// Stand-in for the support library's AppOpsManagerCompat (android.support.v4.app), called by
// AndPermission: the framework's AppOpsManager.
package android.support.v4.app;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsManagerCompat {

    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static int noteProxyOp(Context context, String op, String proxiedPackageName) {
        return context.getSystemService(AppOpsManager.class).noteProxyOp(op, proxiedPackageName);
    }
}
