// Stand-in for UMeng share's com.umeng.socialize.PlatformConfig: platform keys. No share service
// exists here, so the keys are not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
