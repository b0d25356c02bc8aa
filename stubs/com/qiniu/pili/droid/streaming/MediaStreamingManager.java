// Stand-in for the Qiniu camera streaming SDK's com.qiniu.pili.droid.streaming.MediaStreamingManager:
// camera preview into a GLSurfaceView and push of it. There is no camera or encoder here: it keeps
// the preview/push state only, and a push starts only while the preview is resumed.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class MediaStreamingManager {
    private boolean mResumed;
    private boolean mStreaming;

    public MediaStreamingManager(Context context, GLSurfaceView glSurfaceView) {
    }

    public boolean resume() {
        mResumed = true;
        return true;
    }

    /**
     * 暂停预览, 同时停止推流
     */
    public void pause() {
        mStreaming = false;
        mResumed = false;
    }

    public boolean startStreaming() {
        mStreaming = mResumed;
        return mStreaming;
    }

    public boolean stopStreaming() {
        boolean wasStreaming = mStreaming;
        mStreaming = false;
        return wasStreaming;
    }

    public void destroy() {
        pause();
    }
}
