// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.QNSourceType: where a track comes from.
package com.qiniu.droid.rtc;

public enum QNSourceType {
    AUDIO, VIDEO_CAMERA
}
