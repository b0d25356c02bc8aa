/*
 * Runs a one-shot AMap location request and reports the result through a GZLocationListener. Each
 * startOnceLocation call stops and destroys the previous one-shot client, builds a new one from
 * the application context with the once option, and starts it. The anonymous AMap listener turns
 * the result into a LocationBean, a full bean on success or an error bean otherwise, and then
 * calls onLocationFinish. The singleton keeps the Context from the first getInstance call.
 */
package com.evvator.djx.support.utils.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 经/纬度定位获取的工具类
 */
public class LocationUtil {

    // 上下文
    private Context mContext;
    // 单例实例
    private static volatile LocationUtil mInstance;
    // 定位
    private AMapLocationClient mLocationClient;
    // 单次定位使用的客户端
    private AMapLocationClient mapLocationClient;

    /**
     * 单例
     */
    public static LocationUtil getInstance(Context mContext) {
        // Double-checked creation; later calls return the same object and ignore their Context
        // argument.
        if (mInstance == null) {
            synchronized (LocationUtil.class) {
                if (mInstance == null) {
                    mInstance = new LocationUtil(mContext);
                }
            }
        }
        return mInstance;
    }

    /**
     * 私有化构造器
     */
    private LocationUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 调用单次定位
     */
    public void startOnceLocation(final GZLocationListener listener) {
        // 释放上一次单次定位使用的客户端
        if (mapLocationClient != null) {
            // The previous client is stopped and destroyed before the field is replaced, so it is
            // not left running with no reference to release it.
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
        }
        // 创建定位客户端及监听器
        if (mLocationClient == null) {
            // The anonymous listener captures the caller's listener, so each client reports only
            // to the listener passed on the call that created it.
            mapLocationClient = ALocationClientFactory.createLocationClient(mContext.getApplicationContext(),
                    ALocationClientFactory.createOnceOption(),
                    new AMapLocationListener() {
                        @Override
                        public void onLocationChanged(AMapLocation aMapLocation) {
                            // 如果 aMapLocation 为null，则返回-1错误
                            if (aMapLocation == null) {
                                if (listener != null) {
                                    // An error code of -1 with the text "unknown" marks the case
                                    // where no location object arrived; finish is still reported
                                    // before returning.
                                    listener.onLocationFail(new LocationBean(-1, "unknown"));
                                    listener.onLocationFinish();
                                }
                                return;
                            }
                            // 将定位结果回调给监听器
                            try {
                                // Error code 0 is the success case; any other code goes to
                                // onLocationFail with that code and its error text.
                                if (aMapLocation.getErrorCode() == 0) {
                                    if (listener != null) {
                                        // The bean copies address parts, coordinates, altitude,
                                        // speed, accuracy, provider and the offset and fix flags
                                        // straight from the AMap result.
                                        LocationBean locationBean = new LocationBean(aMapLocation.getPoiName(),
                                                aMapLocation.getAltitude(),
                                                aMapLocation.getStreet(),
                                                aMapLocation.getLocationDetail(),
                                                aMapLocation.getCity(),
                                                aMapLocation.getCityCode(),
                                                aMapLocation.getTime(),
                                                aMapLocation.getLocationType(),
                                                aMapLocation.getDescription(),
                                                aMapLocation.getAoiName(),
                                                aMapLocation.getProvince(),
                                                aMapLocation.isOffset(),
                                                aMapLocation.getDistrict(),
                                                aMapLocation.getLatitude(),
                                                aMapLocation.getLongitude(),
                                                aMapLocation.getSpeed(),
                                                aMapLocation.isFixLastLocation(),
                                                aMapLocation.getProvider(),
                                                aMapLocation.getStreetNum(),
                                                aMapLocation.getCountry(),
                                                aMapLocation.getFloor(),
                                                aMapLocation.getAddress(),
                                                aMapLocation.getAdCode(),
                                                aMapLocation.getAccuracy());
                                        listener.onLocationSuccess(locationBean);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onLocationFail(new LocationBean(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo()));
                                    }
                                }
                            } catch (Exception e){
                                // An exception from building the bean or from the caller's success
                                // or fail callback is only printed, so the finish call below still
                                // runs.
                                e.printStackTrace();
                            }
                            // 结束事件
                            if (listener != null) {
                                // Reached after the success, error and exception paths alike, so
                                // each non-null result ends with one onLocationFinish.
                                listener.onLocationFinish();
                            }
                        }
                    });
        }
        // 开始定位（单次定位）
        mapLocationClient.startLocation();
    }
}
