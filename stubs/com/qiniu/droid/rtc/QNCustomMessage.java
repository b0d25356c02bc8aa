// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.QNCustomMessage: a message from another
// room member (none come in the stand-in room).
package com.qiniu.droid.rtc;

public class QNCustomMessage {
}
