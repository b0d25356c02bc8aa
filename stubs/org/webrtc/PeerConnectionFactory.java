// Stand-in for WebRTC's org.webrtc.PeerConnectionFactory. There is no native WebRTC here, so no
// peer connection can be made: createPeerConnection answers null, which OfferCreator reports as
// its "can't get peerConnection" error.
package org.webrtc;

public class PeerConnectionFactory {

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config,
                                               PeerConnection.Observer observer) {
        return null;
    }
}
