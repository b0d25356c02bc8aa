/*
 * Lazily created singleton that maps Android permission strings to fixed Chinese display labels.
 * The constructor fills the table once, and afterwards it is only read.
 */
package com.evvator.djx.support.utils;

import java.util.HashMap;
import java.util.Map;

public class PermissionNameMap {
    private static PermissionNameMap mInstance;
    private Map<String, String> mMapPermission;

    private PermissionNameMap() {
        initMapPermission();
    }

    public static PermissionNameMap getInstance() {
        if (mInstance == null) {
            synchronized (PermissionNameMap.class) {
                if (mInstance == null) {
                    mInstance = new PermissionNameMap();
                }
            }
        }
        return mInstance;
    }

    /**
     * Unknown permissions, and null, which HashMap.get accepts, return an empty string instead of
     * null.
     */
    public String getPermissionCHName(String permission) {
        String name = mMapPermission.get(permission);
        return name == null ? "" : name;
    }

    private void initMapPermission() {
        mMapPermission = new HashMap<>();
        mMapPermission.put("android.permission.READ_PHONE_STATE", "电话状态");
        mMapPermission.put("android.permission.WRITE_EXTERNAL_STORAGE", "读写SD卡");
        // The coarse, fine and group location keys all share one label, so they cannot be told
        // apart by their label.
        mMapPermission.put("android.permission.ACCESS_COARSE_LOCATION", "定位");
        mMapPermission.put("android.permission.ACCESS_FINE_LOCATION", "定位");
        mMapPermission.put("android.permission-group.LOCATION", "定位");
        mMapPermission.put("android.permission.WRITE_SETTINGS", "读写系统设置项");
        mMapPermission.put("android.permission.CAMERA", "相机");
    }
}
