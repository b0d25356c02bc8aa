// Stand-in for WebRTC's org.webrtc.PeerConnection: the configuration and observer types that
// com.qiniu.droid.rtc.impl.OfferCreator uses. PeerConnectionFactory never makes one.
package org.webrtc;

import java.util.List;

public class PeerConnection {

    private PeerConnection() {
    }

    /**
     * Never calls the observer, unlike WebRTC, which reports through onCreateSuccess or
     * onCreateFailure.
     */
    public void createOffer(SdpObserver observer, MediaConstraints constraints) {
    }

    public void dispose() {
    }

    public enum TcpCandidatePolicy { DISABLED }

    public enum BundlePolicy { MAXBUNDLE }

    public enum RtcpMuxPolicy { REQUIRE }

    public enum KeyType { ECDSA }

    public enum IceTransportsType { ALL }

    public enum SignalingState { STABLE }

    public enum IceConnectionState { NEW }

    public enum IceGatheringState { NEW }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy;
        public BundlePolicy bundlePolicy;
        public RtcpMuxPolicy rtcpMuxPolicy;
        public KeyType keyType;
        public IceTransportsType iceTransportsType;

        /**
         * Other fields stay null here; WebRTC's constructor gives each a default.
         */
        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState state);

        void onIceConnectionChange(IceConnectionState state);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState state);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel channel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);

        void onTrack(RtpTransceiver transceiver);
    }
}
