/*
 * Holds the WeChat Pay order fields as strings, with each Gson @SerializedName binding a lowercase
 * JSON key to a camel-case field, so "partnerid" fills partnerId. Every field has a plain getter
 * and setter with no checks, so values are kept exactly as received or set.
 */
package com.evvator.djx.support.utils.pay.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单参数，服务端下单接口返回（JSON），或由PayUtil从同名xml节点解析
 */
public class WXPayRequestBean extends BasePayParameters {

    @SerializedName("appid")
    private String appId;

    @SerializedName("partnerid")
    private String partnerId;

    @SerializedName("prepayid")
    private String prepayId;

    /**
     * The JSON key is "package", a reserved word in Java, so the field takes another name and the
     * annotation binds the key to it.
     */
    @SerializedName("package")
    private String packageValue;

    @SerializedName("noncestr")
    private String nonceStr;

    /**
     * 秒级时间戳的字符串
     */
    @SerializedName("timestamp")
    private String timeStamp;

    /**
     * Kept as given; nothing in this class computes or checks it.
     */
    @SerializedName("sign")
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
