/*
 * Produces an SDP offer that asks to receive audio and video, using a short-lived peer connection,
 * and reports the offer or an error to an OfferCallback. createOffer builds the connection with
 * this object as both its connection observer and SDP observer, and WebRTC then calls
 * onCreateSuccess or onCreateFailure, each of which disposes the connection before reporting.
 * release disposes any pending connection and clears the callback so a late result is dropped.
 */
package com.qiniu.droid.rtc.impl;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.util.ArrayList;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class OfferCreator implements PeerConnection.Observer, SdpObserver {

    private static final String TAG = "RTCDevice";

    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;

    private OfferCallback callback;

    public OfferCreator(OfferCallback callback, PeerConnectionFactory factory) {
        this.callback = callback;
        this.factory = factory;
    }

    @WorkerThread
    public void createOffer() {

        // An empty ICE server list is enough because the connection only generates an offer and is
        // disposed right after.
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(new ArrayList<PeerConnection.IceServer>());
        // These settings shape the generated SDP: no TCP candidates, one bundled transport,
        // required RTCP multiplexing and an ECDSA certificate.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
        rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL;

        peerConnection = factory.createPeerConnection(rtcConfig, this);
        // A null connection means the factory failed; this case and a create failure both report
        // code 20300.
        if (peerConnection != null) {
            MediaConstraints audioConstraints = new MediaConstraints();
            // The receive flags make the offer carry audio and video sections even though no local
            // tracks are added.
            audioConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            audioConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            // The result arrives later through onCreateSuccess or onCreateFailure on this object.
            peerConnection.createOffer(OfferCreator.this, audioConstraints);
        } else {
            notifyError(new RTCError(
                    20300,
                    "device, can't get peerConnection"));
        }
    }

    public void release() {
        disposePeerConnection();

        // With callback cleared, notifyError and onCreateSuccess skip reporting any result that
        // arrives after release.
        callback = null;
        factory = null;
    }

    private void notifyError(@NonNull RTCError error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    private void disposePeerConnection() {
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        Logging.d(TAG, "onCreateSuccess()");
        // The connection is freed first, since only the description is needed from it.
        disposePeerConnection();
        if (callback != null) {
            callback.onDescription(description);
        }
    }

    @Override
    public void onCreateFailure(String error) {
        Logging.d(TAG, "onCreateFailure() " + error);

        disposePeerConnection();
        notifyError(new RTCError(
                20300,
                "device, " + error));
    }

    /**
     * No description is ever set on the connection and no media flows, so this and the observer
     * callbacks below stay empty.
     */
    @Override
    public void onSetSuccess() {

    }

    @Override
    public void onSetFailure(String error) {

    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState state) {

    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {

    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {

    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState state) {

    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {

    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {

    }

    @Override
    public void onAddStream(MediaStream stream) {

    }

    @Override
    public void onRemoveStream(MediaStream stream) {

    }

    @Override
    public void onDataChannel(DataChannel channel) {

    }

    @Override
    public void onRenegotiationNeeded() {

    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

    }

    @Override
    public void onTrack(RtpTransceiver rtpTransceiver) {

    }

    /**
     * Receives the offer through onDescription, or an RTCError through the onError it inherits
     * from ErrorCallback.
     */
    public interface OfferCallback extends ErrorCallback {

        void onDescription(SessionDescription description);
    }
}
