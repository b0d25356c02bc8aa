/*
 * Serializable base for payment results, carrying a pay type and an order id.
 */
package com.evvator.djx.support.utils.pay.bean;

import java.io.Serializable;

public class BasePayResultBean implements Serializable {
	public enum PayType {
		Ali, WeiXin, QQ
	}

	protected PayType mPayType;

	protected String orderId;

	public PayType getPayType() {
		return mPayType;
	}

	/**
	 * Protected so that only subclasses set the type, which the shown subclasses do in their
	 * constructors.
	 */
	protected void setPayType(PayType type) {
		mPayType = type;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String mOrderID) {
		orderId = mOrderID;
	}

}
