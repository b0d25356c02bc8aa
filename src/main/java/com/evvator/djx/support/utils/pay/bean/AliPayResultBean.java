/*
 * Holds an Ali payment result that Gson fills from JSON, with the pay type fixed to Ali when the
 * object is constructed.
 */
package com.evvator.djx.support.utils.pay.bean;

import com.google.gson.annotations.SerializedName;

public class AliPayResultBean extends BasePayResultBean {
    /**
     * Gson fills this field from the JSON key alipay_trade_app_pay_response instead of from the
     * field name.
     */
    @SerializedName("alipay_trade_app_pay_response")
    private AliPayResponseBean response;

    private String sign_type;

    public AliPayResultBean() {
        setPayType(PayType.Ali);
    }

    public AliPayResponseBean getResponse() {
        return response;
    }

    public void setResponse(AliPayResponseBean response) {
        this.response = response;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

}
