/*
 * Builds AMap location clients. createOnceOption describes a single high-accuracy fix that also
 * resolves an address. createLocationClient attaches an option and a result listener to a new
 * client but does not start it, so the caller starts it.
 */
package com.evvator.djx.support.utils.map;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 创建高德定位客户端及其参数
 */
public class ALocationClientFactory {

    public static AMapLocationClient createLocationClient(Context context, AMapLocationClientOption option,
                                                          AMapLocationListener listener) {
        AMapLocationClient client = new AMapLocationClient(context);
        // The option and listener are set before the client is returned, so they apply from the
        // first request the caller starts.
        client.setLocationOption(option);
        client.setLocationListener(listener);
        return client;
    }

    /**
     * 单次定位，带地址信息
     */
    public static AMapLocationClientOption createOnceOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        return option;
    }
}
