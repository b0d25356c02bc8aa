/*
 * Holds a WeiXin payment result with a timestamp, and sets the pay type to WeiXin when
 * constructed.
 */
package com.evvator.djx.support.utils.pay.bean;

public class WXPayResultBean extends BasePayResultBean {
    private long timestamp;

    public WXPayResultBean() {
        setPayType(PayType.WeiXin);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
