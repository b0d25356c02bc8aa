// Stand-in for WebRTC's org.webrtc.NV21Buffer: an NV21 frame buffer in memory.
package org.webrtc;

public class NV21Buffer implements VideoFrame.Buffer {
    private final byte[] data;
    private final int width;
    private final int height;

    /**
     * Unlike WebRTC's, this constructor takes no release callback.
     */
    public NV21Buffer(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
