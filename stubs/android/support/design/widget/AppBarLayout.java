package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the design library's AppBarLayout: a vertical LinearLayout. With no
 * CoordinatorLayout behind it, it scrolls away with the scrolling views it sits in: its offset is
 * how far they have scrolled it up (0 down to minus its height). It reports the offset to its
 * OnOffsetChangedListeners after each layout, before a frame in which the offset changed, and on
 * setExpanded.
 */
public class AppBarLayout extends LinearLayout {

    private final List<OnOffsetChangedListener> mListeners = new ArrayList<>();
    private int mOffset;
    private final ViewTreeObserver.OnPreDrawListener mOnPreDraw = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (offset() != mOffset) {
                dispatchOffset();
            }
            return true;
        }
    };

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        mListeners.add(listener);
    }

    public void removeOnOffsetChangedListener(OnOffsetChangedListener listener) {
        mListeners.remove(listener);
    }

    public void setExpanded(boolean expanded) {
        // Ignores expanded and moves nothing. It only reports the current offset, unlike the
        // library, which expands or collapses the bar.
        dispatchOffset();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(mOnPreDraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mOnPreDraw);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        dispatchOffset();
    }

    /** Minus the distance the views around it have scrolled it up, at most its height. */
    private int offset() {
        int scrolled = 0;
        for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
            scrolled += ((View) parent).getScrollY();
        }
        return -Math.min(scrolled, getHeight());
    }

    private void dispatchOffset() {
        mOffset = offset();
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onOffsetChanged(this, mOffset);
        }
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
