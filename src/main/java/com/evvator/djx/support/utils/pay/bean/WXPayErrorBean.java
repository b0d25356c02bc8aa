/*
 * Builds an error result tagged with the WeiXin pay type from the given code and message.
 */
package com.evvator.djx.support.utils.pay.bean;

public class WXPayErrorBean extends BasePayErrorBean {
    public WXPayErrorBean(String code, String message) {
        setPayType(BasePayResultBean.PayType.WeiXin);
        setErrorCode(code);
        setErrorMessage(message);
    }
}
