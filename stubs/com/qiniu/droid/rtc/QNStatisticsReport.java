// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.QNStatisticsReport: media statistics
// (none are made in the stand-in room).
package com.qiniu.droid.rtc;

public class QNStatisticsReport {
}
