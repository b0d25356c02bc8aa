// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.impl.RTCError: an error code and its text.
package com.qiniu.droid.rtc.impl;

public class RTCError {
    private final int code;
    private final String description;

    public RTCError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
