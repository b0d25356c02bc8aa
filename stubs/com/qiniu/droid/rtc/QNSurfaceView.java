// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.QNSurfaceView: the view a video track is
// rendered to. No video is decoded or captured here, so it stays empty.
package com.qiniu.droid.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class QNSurfaceView extends SurfaceView {

    public QNSurfaceView(Context context) {
        super(context);
    }

    public QNSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearImage() {
    }
}
