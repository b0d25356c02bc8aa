// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.impl.ErrorCallback.
package com.qiniu.droid.rtc.impl;

public interface ErrorCallback {
    void onError(RTCError error);
}
