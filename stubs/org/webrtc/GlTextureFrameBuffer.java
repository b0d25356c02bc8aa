// Stand-in for WebRTC's org.webrtc.GlTextureFrameBuffer: a GL texture to render into. There is no
// GL context here, so no texture is made and getTextureId answers 0 ("no texture").
package org.webrtc;

public class GlTextureFrameBuffer {

    public GlTextureFrameBuffer(int pixelFormat) {
    }

    public void setSize(int width, int height) {
    }

    public int getTextureId() {
        return 0;
    }

    public void release() {
    }
}
