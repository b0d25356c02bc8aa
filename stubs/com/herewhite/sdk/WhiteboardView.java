// Stand-in for the Herewhite whiteboard view com.herewhite.sdk.WhiteboardView. The real one is a
// web renderer; this one is an empty layout that draws nothing.
package com.herewhite.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WhiteboardView extends FrameLayout {

    public WhiteboardView(Context context) {
        super(context);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
    }
}
