/*
 * Adds an error code and an error message to the shared pay-result type; both stay null until
 * their setters are called.
 */
package com.evvator.djx.support.utils.pay.bean;

/**
 * 支付失败信息；支付方式由子类在构造时设置
 */
public class BasePayErrorBean extends BasePayResultBean {

    private String errorCode;

    private String errorMessage;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
