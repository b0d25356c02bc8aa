/*
 * ViewPager whose own touches run through a GestureDetector that reports taps by horizontal zone
 * and records the latest drag direction, and whose page changes are relayed to one optional
 * OnSimplePageChangeListener. The constructor wires both paths, so listeners can be set or cleared
 * at any time afterward; a null listener silences its path.
 */
package com.evvator.djx.widget.scroll;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ReinforceViewPager extends ViewPager implements View.OnTouchListener {
    private GestureDetector gestureDetector = null;
    private OnClickLocationListener clickLocationListener = null;
    /**
     * Starts as UNKNOWN; only onScroll writes it, so after the first drag it holds the direction
     * of the most recent scroll step and never returns to UNKNOWN.
     */
    private DragDirection edgeDraggingOrientation = DragDirection.UNKNOWN;
    private OnSimplePageChangeListener pageChangeListener;

    public ReinforceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each touch reaches onTouch before ViewPager's own handling, and an event the detector
        // reports as handled would not reach the paging logic; the callbacks below return false or
        // the default result.
        setOnTouchListener(this);
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        // Registered once and never replaced; it forwards only when pageChangeListener is
        // non-null, so setOnSimplePageChangeListener changes the target without re-registering.
        addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(arg0);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(arg0, arg1, arg2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(arg0);
                }
            }
        });
    }

    public ReinforceViewPager(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public DragDirection getEdgeDraggingOrientation() {
        return edgeDraggingOrientation;
    }

    public void setOnClickLocationListener(OnClickLocationListener localtionListener) {
        this.clickLocationListener = localtionListener;
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    public void setOnSimplePageChangeListener(OnSimplePageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    // Replaces ViewPager's private scroller with one of fixed duration
    private void setupScroller() {
        try {
            // Finds ViewPager's private mScroller by name; if the lookup or assignment fails, the
            // exception is printed and the pager keeps its default scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(getContext(), new
                    DecelerateInterpolator());
            scroller.setDuration(300);
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------------
    // Listener & Enum

    public enum ClickPosition {
        LEFT, MIDDLE, RIGHT
    }

    public interface OnClickLocationListener {
        void onClick(ClickPosition clickPosition);
    }

    public enum DragDirection {
        LEFT, RIGHT, UNKNOWN
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set when the listener is created, so a middle tap within the first second after
         * construction is not reported.
         */
        private long lastTapTime = System.currentTimeMillis();

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (clickLocationListener != null) {
                long millisTime = System.currentTimeMillis();
                // Whole seconds by integer division: 1500 ms gives 1, 999 ms gives 0.
                long time = (millisTime - lastTapTime) / 1000;
                int width = getWidth();
                // Zones by integer arithmetic: with width 400, x above 300 is RIGHT, x below 100
                // is LEFT, and 100 to 300 is MIDDLE.
                if (e.getX() > width * 3 / 4)
                    clickLocationListener.onClick(ClickPosition.RIGHT);
                else if (e.getX() < width / 4)
                    clickLocationListener.onClick(ClickPosition.LEFT);
                else {
                    // Middle taps are reported at most once per elapsed second; only a reported
                    // middle tap resets lastTapTime, so side taps never affect this limit.
                    if (time >= 1) {
                        clickLocationListener.onClick(ClickPosition.MIDDLE);
                        lastTapTime = System.currentTimeMillis();
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // GestureDetector passes distanceX as previous minus current x, so a positive value
            // means the finger moved left; zero falls into RIGHT.
            if (distanceX > 0) {
                edgeDraggingOrientation = DragDirection.LEFT;
            } else {
                edgeDraggingOrientation = DragDirection.RIGHT;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private class FixedDurationScroller extends Scroller {
        private int duration = 300;

        public FixedDurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Both overloads pass this.duration, so whatever duration ViewPager asks for, each scroll
         * lasts the value set by setDuration, 300 ms by default.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    private class TranslationPageTransformer implements PageTransformer {


        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();

            // position is the page's offset from the current page in page widths; pages outside
            // [-1, 1] keep whatever translation they already had.
            if (position < -1) {
                //[-Infinity, -1)
                /// 页面完全不可见,
            } else if (position > 1) {
                //(1, +Infinity]
                /// 即将进场前，也不可见
            } else if (position <= 1) { // [-1, 1]
                // 页面在可见范围内
                if (position <= 0) {// [-1, 0]
                    // 从左边滑入，不做偏移
                    page.setTranslationX(0);
                } else {// (0, 1]
                    // 内容页左滑，滑动比例为 1 : -1
                    float translationX = pageWidth * -position;
                    // Cancels the page's layout offset: with width 1080 and position 0.5 the
                    // translation is -540, holding the incoming page at the left edge while the
                    // current page slides away.
                    page.setTranslationX(translationX);
                }
            }
        }
    }

    /**
     * As a non-static inner class it is created through a pager instance, such as pager.new
     * OnSimplePageChangeListener() {...}; each callback defaults to doing nothing.
     */
    public abstract class OnSimplePageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
        }

    }


}
