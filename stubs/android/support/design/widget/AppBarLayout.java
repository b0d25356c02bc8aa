package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the design library's AppBarLayout: a vertical LinearLayout. With no
 * CoordinatorLayout behind it nothing scrolls it away, so it stays expanded and reports offset
 * 0 to its OnOffsetChangedListeners after each layout and on setExpanded.
 */
public class AppBarLayout extends LinearLayout {

    private final List<OnOffsetChangedListener> mListeners = new ArrayList<>();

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
        dispatchOffset();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        dispatchOffset();
    }

    private void dispatchOffset() {
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onOffsetChanged(this, 0);
        }
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
