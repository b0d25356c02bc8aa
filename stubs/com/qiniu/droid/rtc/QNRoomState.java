// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.QNRoomState.
package com.qiniu.droid.rtc;

public enum QNRoomState {
    IDLE, CONNECTING, CONNECTED, RECONNECTED
}
