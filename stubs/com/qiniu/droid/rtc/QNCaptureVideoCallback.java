// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.QNCaptureVideoCallback: camera capture
// events and frames (as com.qiniu.droid.rtc.impl.VideoProcessor hands them on).
package com.qiniu.droid.rtc;

import org.webrtc.VideoFrame;

public interface QNCaptureVideoCallback {
    void onCaptureStarted();

    void onRenderingFrame(VideoFrame.TextureBuffer textureBuffer, long timestampNs);

    void onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long timestampNs);

    void onCaptureStopped();
}
