// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.QNRTCSetting: camera, codec and bitrate
// settings. The stand-in engine has no camera or encoder, so the values are accepted and not used.
package com.qiniu.droid.rtc;

public class QNRTCSetting {

    public enum CAMERA_FACING_ID {
        FRONT
    }

    public QNRTCSetting setCameraID(CAMERA_FACING_ID id) {
        return this;
    }

    public QNRTCSetting setHWCodecEnabled(boolean enabled) {
        return this;
    }

    public QNRTCSetting setMaintainResolution(boolean maintain) {
        return this;
    }

    public QNRTCSetting setDefaultAudioRouteToSpeakerphone(boolean speakerphone) {
        return this;
    }

    public QNRTCSetting setVideoBitrate(int bitrate) {
        return this;
    }

    public QNRTCSetting setAudioBitrate(int bitrate) {
        return this;
    }

    public QNRTCSetting setLowAudioSampleRateEnabled(boolean enabled) {
        return this;
    }

    public QNRTCSetting setAEC3Enabled(boolean enabled) {
        return this;
    }

    public QNRTCSetting setVideoEncodeFormat(QNVideoFormat format) {
        return this;
    }

    public QNRTCSetting setVideoPreviewFormat(QNVideoFormat format) {
        return this;
    }
}
