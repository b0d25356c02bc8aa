package com.evvator.djx.widget.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * 点击水波纹布局：按下时铺一层浅色（hover），抬起时从按下的位置扩散出一个圆
 */
public class MaterialRippleLayout extends FrameLayout {

    /**
     * 350 ms is both the ripple length and the delay before a delayed click, so the click fires as
     * the circle finishes.
     */
    private static final int RIPPLE_DURATION = 350;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int rippleColor = Color.BLACK;
    /**
     * 0x33 of 255 is about 20% opacity. setAlpha runs after setColor, so it replaces any alpha in
     * rippleColor.
     */
    private int rippleAlpha = 0x33;
    private boolean rippleHover = false;
    private boolean rippleOverlay = false;
    private boolean rippleDelayClick = false;
    private boolean adapterViewClicked = false;

    private boolean pressedDown = false;
    private float touchX;
    private float touchY;
    private float radius = 0;
    private ValueAnimator rippleAnimator;

    public MaterialRippleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setRippleColor(int color) {
        rippleColor = color;
        invalidate();
    }

    public void setDefaultRippleAlpha(int alpha) {
        rippleAlpha = alpha;
        invalidate();
    }

    public void setRippleHover(boolean hover) {
        rippleHover = hover;
    }

    public void setRippleOverlay(boolean overlay) {
        rippleOverlay = overlay;
    }

    public void setRippleDelayClick(boolean delayClick) {
        rippleDelayClick = delayClick;
    }

    /**
     * true: 点击时交给外层 AdapterView 的 item 点击处理
     */
    public void setAdapterViewClicked(boolean clicked) {
        adapterViewClicked = clicked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The layout has to be clickable. Otherwise super returns false on ACTION_DOWN, later
        // events never arrive, and no ripple starts.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                pressedDown = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                pressedDown = false;
                // The circle grows from the last down point, not from the point of release.
                startRipple();
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedDown = false;
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (!rippleDelayClick) {
            return clickNow();
        }
        // The click waits until the ripple has spread.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                clickNow();
            }
        }, RIPPLE_DURATION);
        return true;
    }

    private boolean clickNow() {
        // Inside an AdapterView, the tap goes to the item click at this view's position instead of
        // the layout's own listener.
        if (adapterViewClicked) {
            ViewParent parent = getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> adapterView = (AdapterView<?>) parent;
                int position = adapterView.getPositionForView(this);
                return adapterView.performItemClick(this, position, adapterView.getItemIdAtPosition(position));
            }
        }
        return super.performClick();
    }

    private void startRipple() {
        if (rippleAnimator != null) {
            // Cancelling also runs the old end listener, which resets the radius before the new
            // circle starts.
            rippleAnimator.cancel();
        }
        // The circle ends when it reaches the farthest corner from the touch point.
        float dx = Math.max(touchX, getWidth() - touchX);
        float dy = Math.max(touchY, getHeight() - touchY);
        float endRadius = (float) Math.sqrt(dx * dx + dy * dy);
        rippleAnimator = ValueAnimator.ofFloat(0, endRadius);
        rippleAnimator.setDuration(RIPPLE_DURATION);
        rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rippleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A radius of 0 stops drawCircle until the next release.
                radius = 0;
                invalidate();
            }
        });
        rippleAnimator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Overlay paints the ripple over the children; otherwise it goes underneath, where opaque
        // children hide it.
        if (rippleOverlay) {
            super.dispatchDraw(canvas);
            drawRipple(canvas);
        } else {
            drawRipple(canvas);
            super.dispatchDraw(canvas);
        }
    }

    private void drawRipple(Canvas canvas) {
        paint.setColor(rippleColor);
        paint.setAlpha(rippleAlpha);
        // The flat hover fill shows only while the finger is down.
        if (rippleHover && pressedDown) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        if (radius > 0) {
            canvas.drawCircle(touchX, touchY, radius, paint);
        }
    }
}
