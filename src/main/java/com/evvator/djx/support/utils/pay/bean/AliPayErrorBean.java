/*
 * Builds an error result tagged with the Ali pay type from the given code and message.
 */
package com.evvator.djx.support.utils.pay.bean;

public class AliPayErrorBean extends BasePayErrorBean {
	public AliPayErrorBean(String code, String message) {
		setPayType(BasePayResultBean.PayType.Ali);
		setErrorCode(code);
		setErrorMessage(message);
	}

}
