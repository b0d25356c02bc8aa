// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.QNCameraSwitchResultCallback.
package com.qiniu.droid.rtc;

public interface QNCameraSwitchResultCallback {
    void onCameraSwitchDone(boolean isFrontCamera);

    void onCameraSwitchError(String errorMessage);
}
