/*
 * Request codes for permission prompts, each offset from one shared base so a result can be
 * matched to the group that was asked for.
 */
package com.evvator.djx.support;

public class PermissionRequestCode {

    private static final int BASE_CODE = 1000;
    /**
     * 同意项目中用到的所有权限即返回此标识码
     */
    public static final int ALL_GROUP = BASE_CODE + 1;
    /**
     * 同意录音权限即返回此标识码
     */
    public static final int RECORD_AUDIO_GROUP = BASE_CODE + 2;
    /**
     * 同意存储位置权限即返回此标识码
     */
    public static final int LOCATION_GROUP = BASE_CODE + 3;
    /**
     * 同意相机权限即返回此标识码
     */
    public static final int CAMERA = BASE_CODE + 4;
}
