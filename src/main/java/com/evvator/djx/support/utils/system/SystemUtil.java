/*
 * Static helpers that read the OS release string and device model from Build, pick a device
 * identifier and report whether a connected network exists; none of them keeps state between
 * calls.
 */
package com.evvator.djx.support.utils.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 系统及设备信息
 */
public class SystemUtil {

    /**
     * 系统版本号，如 8.1.0
     */
    public static String getSystemVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 设备唯一标识：优先 ANDROID_ID，取不到时生成一个UUID(调用方负责缓存)
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // A random UUID string is 36 characters; dropping its four dashes leaves 32 hex
        // characters, and each call on this path yields a new value.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 网络是否可用
     */
    public static boolean checkNetState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // A missing connectivity service or a null active network both give false; otherwise the
        // result is NetworkInfo.isConnected().
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
