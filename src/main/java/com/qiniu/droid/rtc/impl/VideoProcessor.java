/*
 * A video sink that can run a beauty filter over OpenGL texture frames and hands frames to a
 * capture callback. start sets up the filter when the feature is available and signals
 * onCaptureStarted. onFrame then passes callback-only NV21 frames to onPreviewFrame and routes
 * texture frames to processTexture, which renders the filtered image into an owned frame buffer
 * and swaps that texture into the frame. Beauty settings may arrive from another thread and are
 * applied on the next processed frame, while lock guards captureCallback.
 */
package com.qiniu.droid.rtc.impl;

import android.content.Context;
import android.opengl.GLES20;
import android.support.annotation.WorkerThread;

import com.qiniu.droid.beauty.BeautyFilter;
import com.qiniu.droid.rtc.QNBeautySetting;
import com.qiniu.droid.rtc.QNCaptureVideoCallback;
import com.qiniu.droid.rtc.QNFourCC;
import com.qiniu.droid.rtc.util.BeautyFeature;
import com.qiniu.droid.rtc.util.ContextUtils;

import org.webrtc.GlTextureFrameBuffer;
import org.webrtc.Logging;
import org.webrtc.NV21Buffer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class VideoProcessor implements VideoSink {

    private static final String TAG = "RTCVideoProcessor";

    private final Context context;

    private QNCaptureVideoCallback captureCallback;
    private BeautyFilter beautyFilter;

    /**
     * Once dispose2 sets this, onFrame drops every frame.
     */
    private boolean disposed = false;
    private final Object lock = new Object();
    private GlTextureFrameBuffer frameBuffer = new GlTextureFrameBuffer(GLES20.GL_RGBA);

    /**
     * Set by setBeautySetting2 and cleared on the frame thread, so each change is applied once.
     */
    private volatile boolean beautySettingDirty = false;
    private QNBeautySetting beautySetting;

    /**
     * Last size given to frameBuffer and the filter; stop zeroes it, which forces a resize on the
     * next frame.
     */
    private int frameWidth;
    private int frameHeight;


    public VideoProcessor(Context context) {
        this.context = context;
    }

    public void setBeautySetting2(QNBeautySetting setting) {
        Logging.d(TAG, "setBeautySetting()");

        beautySetting = setting;
        beautySettingDirty = true;
    }

    public void start() {
        if (BeautyFeature.isAvailable(true)){
            Logging.i(TAG, "using the built-in fb");
            beautyFilter = new BeautyFilter();
        }

        if (beautyFilter != null) {
            // Releasing before init resets a filter kept from an earlier start, and glGetError
            // clears any GL error flag the filter left behind.
            beautyFilter.release();
            beautyFilter.init(context.getApplicationContext(), ContextUtils.getConfig(context), 0);
            beautyFilter.setFlag(!ContextUtils.isFlagSet(context));
            GLES20.glGetError();
        }

        synchronized (lock) {
            if (captureCallback != null) {
                captureCallback.onCaptureStarted();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (captureCallback != null) {
                captureCallback.onCaptureStopped();
            }
        }

        if (beautyFilter != null) {
            beautyFilter.release();
            GLES20.glGetError();
        }
        frameBuffer.release();

        frameWidth = 0;
        frameHeight = 0;
    }

    public void setCaptureVideoCallback(QNCaptureVideoCallback callback) {
        Logging.d(TAG, "setCameraVideoCallback()");

        synchronized (lock) {
            captureCallback = callback;
        }
    }

    public void dispose2() {
        Logging.d(TAG, "dispose()");

        if (disposed) {
            return;
        }
        disposed = true;

        synchronized (lock) {
            captureCallback = null;
        }
    }

    @Override
    public void onFrame(final VideoFrame frame) {
        if (disposed) {
            return;
        }

        // Callback frames are assumed to hold NV21 data, and they are never filtered.
        if (frame.isForCallback()) {
            synchronized (lock) {
                if (captureCallback != null) {
                    final NV21Buffer buffer = (NV21Buffer) frame.getBuffer();
                    captureCallback.onPreviewFrame(buffer.getData(), buffer.getWidth(), buffer.getHeight(), frame.getRotation(), QNFourCC.FOURCC_NV21, frame.getTimestampNs());

                }
            }
            return;
        }

        if (!(frame.getBuffer() instanceof VideoFrame.TextureBuffer)) {
            return;
        }

        // When neither filtering nor a callback needs the frame, the texture work is skipped.
        if (beautyFilter == null && captureCallback == null) {
            return;
        }

        processTexture(frame);
    }

    @WorkerThread
    private void processTexture(final VideoFrame frame) {
        VideoFrame.TextureBuffer textureBuffer = (VideoFrame.TextureBuffer) frame.getBuffer();
        final int width = textureBuffer.getWidth();
        final int height = textureBuffer.getHeight();
        final int textureID = textureBuffer.getTextureId();
        final long timestampNs = frame.getTimestampNs();

        if (beautyFilter != null) {
            if (beautySettingDirty) {
                beautySettingDirty = false;
                applyBeautySetting(beautySetting);
            }

            // For example, the first 1280x720 frame after stop finds 0x0 cached and resizes both
            // the buffer and the filter, and later 1280x720 frames skip this block.
            if (frameWidth != width || frameHeight != height) {
                frameWidth = width;
                frameHeight = height;

                frameBuffer.setSize(frameWidth, frameHeight);
                beautyFilter.setSize(context.getApplicationContext(), frameWidth, frameHeight);
                Logging.d(TAG, "texture for beauty " + frameBuffer.getTextureId());
            }

            int dstTextureID = frameBuffer.getTextureId();
            // With a zero texture id the filter is skipped and the frame keeps its own texture.
            if (dstTextureID != 0) {
                // Render the filtered image into the frame buffer texture and hand that on instead
                beautyFilter.process(textureID, width, height, dstTextureID);
                // Unbinds whatever framebuffer the filter left bound, so later draws target the
                // default one.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glGetError();

                // The frame's own buffer is changed in place, so downstream sinks see the filtered
                // RGB texture.
                textureBuffer.setType(VideoFrame.TextureBuffer.Type.RGB);
                textureBuffer.setTextureId(dstTextureID);
            }
        }

        // The unlocked check avoids taking the lock when no callback is set, and the recheck
        // covers a callback cleared in the meantime.
        if (captureCallback != null) {
            synchronized (lock) {
                if (captureCallback != null) {
                    captureCallback.onRenderingFrame(textureBuffer, timestampNs);
                }
            }
        }
    }

    @WorkerThread
    private void applyBeautySetting(QNBeautySetting setting) {
        float whiten = 0.0f;
        float redden = 0.0f;
        float smooth = 0.0f;
        // A null or disabled setting turns all three effects off. Whiten is capped at 1 and then
        // halved, so 1.6 gives 0.5 and 0.6 gives 0.3, while redden and beauty level pass through
        // unchanged.
        if (setting != null && setting.isEnabled()) {
            whiten = setting.getWhiten() > 1.0f ? 1.0f : setting.getWhiten();
            whiten /= 2.0f;
            redden = setting.getRedden();
            smooth = setting.getBeautyLevel();
        }
        beautyFilter.setWhiten(whiten);
        beautyFilter.setRedden(redden);
        beautyFilter.setBeautyLevel(smooth);
    }
}
