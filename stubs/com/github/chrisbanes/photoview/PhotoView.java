// Stand-in for the PhotoView library's PhotoView: an ImageView that reports single taps and can
// be zoomed by setScale (the view is scaled around its centre).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Reports single taps, and program-issued clicks as a tap at the centre, to the view-tap listener;
 * setScale resizes the whole view.
 */
public class PhotoView extends ImageView {
    private OnViewTapListener mOnViewTapListener;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mOnViewTapListener != null) {
                    mOnViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    public void setScale(float scale) {
        // The library zooms the image matrix inside the view instead of scaling the view.
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * 程序发起的点击当作点在中心
     */
    @Override
    public boolean performClick() {
        super.performClick();
        if (mOnViewTapListener != null) {
            mOnViewTapListener.onViewTap(this, getWidth() / 2f, getHeight() / 2f);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }
}
