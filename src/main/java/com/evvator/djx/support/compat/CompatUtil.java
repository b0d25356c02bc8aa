/*
 * Android version workarounds and window helpers for activities. checkAndroid8Theme acts only on
 * API 26 and only for activities whose theme sets windowIsTranslucent; it then uses reflection to
 * clear the fixed screen orientation held in the activity's ActivityInfo. The other helpers toggle
 * the fullscreen window flag, request landscape or portrait, and open this app's system details
 * settings page.
 */
package com.evvator.djx.support.compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 系统版本兼容处理
 */
public class CompatUtil {

    /**
     * 是否是Android 8.0：透明窗口的页面不能固定方向，否则启动崩溃，有些页面需要兼容处理
     */
    public static boolean isNeedCompat8(Context context) {
        // The context argument is not used. The check compares the exact SDK level, so API 27 and
        // later return false.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
    }

    /**
     * Android 8.0 上透明主题的页面去掉固定方向，需在 super.onCreate 之前调用
     */
    public static void checkAndroid8Theme(Activity activity) {
        // Both conditions must hold. The SDK check runs first, so the style lookup is skipped on
        // every other version.
        if (!isNeedCompat8(activity) || !isTranslucent(activity)) {
            return;
        }
        try {
            // Any reflection failure is caught and printed, and the orientation then stays as
            // declared.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            // The change is made in place on the ActivityInfo object the activity already holds,
            // so nothing needs to be written back.
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isTranslucent(Activity activity) {
        // Reads the attribute from the activity's current theme. A theme without it yields the
        // default false.
        TypedArray ta = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = ta.getBoolean(0, false);
        // The TypedArray is recycled before the value is returned.
        ta.recycle();
        return translucent;
    }

    /**
     * 设置/取消全屏(隐藏状态栏)
     */
    public static void setFullScreen(boolean isFullScreen, Activity activity) {
        if (isFullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 切换横/竖屏
     *
     * @param landscape true - 横屏
     */
    public static void setDisplayOrientation(boolean landscape, Activity activity) {
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 打开本应用的系统设置页(权限设置)
     */
    public static void toAppSettingPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a non-activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
