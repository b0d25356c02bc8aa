// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.model.QNAudioDevice: audio output routes.
package com.qiniu.droid.rtc.model;

public enum QNAudioDevice {
    SPEAKER_PHONE, EARPIECE
}
