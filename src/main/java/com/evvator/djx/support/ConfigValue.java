/*
 * Holds app-wide settings: fixed image format and quality, plus server and image host fields that
 * stay assignable at runtime.
 */
package com.evvator.djx.support;

public class ConfigValue {

    public static final String UM_KEY = "YOUR_UMENG_APP_KEY";
    public static final String IMAGE_FORMAT = "webp";
    public static final int IMAGE_QUALITY = 75;
    public static String BASE_URL;//服务器上web相对地址的主机+域名
    public static String IMAGE_HOST = "";//图片请求使用地址

}
