/*
 * Holds the status code and server message that the response wrappers below inherit; each subclass
 * adds its own typed data field beside them.
 */
package com.evvator.djx.model.base;

/**
 * 接口返回基础类: code 为状态码(见 http/CodeStatus), message 为服务端信息
 */
public class BaseModel {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
