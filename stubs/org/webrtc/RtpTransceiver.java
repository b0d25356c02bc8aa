// Stand-in for WebRTC's org.webrtc.RtpTransceiver (as used by com.qiniu.droid.rtc.impl.OfferCreator).
// No WebRTC library is present, so no instance is ever made.
package org.webrtc;

public class RtpTransceiver {
}
