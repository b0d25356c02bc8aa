// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.QNVideoFormat: size and frame rate of
// video. Nothing is encoded here, so the values are not kept.
package com.qiniu.droid.rtc;

public class QNVideoFormat {

    public QNVideoFormat(int width, int height, int frameRate) {
    }
}
