// Stand-in for WebRTC's org.webrtc.VideoFrame (with Qiniu's isForCallback flag): one video frame
// and its buffer. No camera runs here, so no frame is ever made.
package org.webrtc;

public class VideoFrame {
    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;
    private final boolean forCallback;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs, boolean forCallback) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
        this.forCallback = forCallback;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public boolean isForCallback() {
        return forCallback;
    }

    public interface Buffer {
        int getWidth();

        int getHeight();
    }

    public interface TextureBuffer extends Buffer {
        enum Type { RGB }

        int getTextureId();

        void setType(Type type);

        void setTextureId(int textureId);
    }
}
