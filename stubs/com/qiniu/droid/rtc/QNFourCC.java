// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.QNFourCC: pixel format codes.
package com.qiniu.droid.rtc;

public class QNFourCC {
    /** 'N' 'V' '2' '1' */
    public static final int FOURCC_NV21 = 0x3132564E;
}
