/*
 * Holds one location result, built in one of two ways. The two-argument constructor records only
 * an error code and message and leaves every location field at its Java default (null, 0 or
 * false). The long constructor copies each location field and leaves errorCode at 0 and errorInfo
 * at null. Fields are set only through the constructors, and adcode is the only one with a getter.
 */
package com.evvator.djx.support.utils.map;

/**
 * 定位结果：成功时为高德定位的各项信息，失败时只有错误码和错误信息
 */
public class LocationBean {
    private String poiName;
    private double altitude;
    private String street;
    private String locationDetail;
    private String city;
    private String cityCode;
    private long time;
    private int locationType;
    private String description;
    private String aoiName;
    private String province;
    private boolean offset;
    private String district;
    private double latitude;
    private double longitude;
    private float speed;
    private boolean fixLastLocation;
    private String provider;
    private String streetNum;
    private String country;
    private String floor;
    private String address;
    private String adcode;
    private float accuracy;

    /**
     * Stays 0 in objects built by the success constructor.
     */
    private int errorCode;
    private String errorInfo;

    /**
     * 定位失败
     */
    public LocationBean(int errorCode, String errorInfo) {
        // Location fields keep their defaults here, so getAdcode returns null for a failure
        // object.
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /**
     * 定位成功
     */
    public LocationBean(String poiName, double altitude, String street, String locationDetail, String city,
                        String cityCode, long time, int locationType, String description, String aoiName,
                        String province, boolean offset, String district, double latitude, double longitude,
                        float speed, boolean fixLastLocation, String provider, String streetNum, String country,
                        String floor, String address, String adcode, float accuracy) {
        // The arguments are positional and many share a type. Swapping two of them, such as
        // latitude and longitude, still compiles, so callers must keep the order shown.
        this.poiName = poiName;
        this.altitude = altitude;
        this.street = street;
        this.locationDetail = locationDetail;
        this.city = city;
        this.cityCode = cityCode;
        this.time = time;
        this.locationType = locationType;
        this.description = description;
        this.aoiName = aoiName;
        this.province = province;
        this.offset = offset;
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.fixLastLocation = fixLastLocation;
        this.provider = provider;
        this.streetNum = streetNum;
        this.country = country;
        this.floor = floor;
        this.address = address;
        this.adcode = adcode;
        this.accuracy = accuracy;
    }

    /**
     * 区域编码，请求头 device_adcode 使用
     */
    public String getAdcode() {
        // Null for an object built by the failure constructor.
        return adcode;
    }
}
