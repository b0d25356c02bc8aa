/*
 * Result of a token request: the token and a success flag, of which only the flag has a getter.
 */
package com.evvator.djx.event.other;

/**
 * Description 获取七牛token结果
 */
public class GetQiniuTokenEvent {

    private String token;
    private boolean success;

    public GetQiniuTokenEvent(String token, boolean success) {
        this.token = token;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
