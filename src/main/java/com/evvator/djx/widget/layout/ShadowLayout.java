/*
 * Draws a blurred, offset copy of its children's shape behind them as a shadow. Settings come from
 * XML attributes through the apply* methods, which only store values; the public set* methods also
 * call updateShadowLayout, which recomputes the offset and pads the layout so the shadow has room.
 * dispatchDraw renders the children into an off-screen bitmap, turns their alpha into a tinted,
 * blurred silhouette, caches it and draws it under the real children. The cache is rebuilt only
 * after requestLayout marks it stale.
 */
package com.evvator.djx.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evvator.djx.R;

public class ShadowLayout extends FrameLayout {
  private static final float DEFAULT_RADIUS = 30f;
  private static final float DEFAULT_DISTANCE = 15f;
  private static final float DEFAULT_ANGLE = 45f;
  private static final int DEFAULT_COLOR = Color.DKGRAY;
  private static final int MAX_ALPHA = 255;
  private static final float MAX_ANGLE = 360f;
  private static final float MIN_RADIUS = 0.1f;
  private static final float MIN_ANGLE = 0f;

  /**
   * Blurring comes from the mask filter set with the radius; dithering and bitmap filtering smooth
   * the blurred silhouette when it is drawn.
   */
  private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {
    {
      setDither(true);
      setFilterBitmap(true);
    }
  };
  private final Canvas shadowCanvas = new Canvas();
  private final Rect contentBounds = new Rect();

  /**
   * Cached shadow the size of contentBounds; it is replaced on each rebuild and recycled on detach
   * or on out-of-memory.
   */
  private Bitmap shadowBitmap;

  private float shadowRadius;
  private float shadowAngle;
  private float shadowDistance;
  private int shadowColor;
  private int shadowAlpha;

  /**
   * Offset of the shadow from the children. It is computed only when angleBasedOffset is true;
   * otherwise it stays 0, so the shadow sits directly under the content while padding is still
   * applied.
   */
  private float shadowDx;
  private float shadowDy;

  /**
   * Set by requestLayout and cleared once a full-size shadow has been rendered; invalidation alone
   * does not rebuild the cache.
   */
  private boolean needsRedraw = true;

  private boolean paddingRightEnabled = true;
  private boolean angleBasedOffset = false;
  private boolean paddingLeftEnabled = true;
  private boolean paddingTopEnabled = true;
  private boolean paddingBottomEnabled = true;
  private boolean includeRadiusInPadding = true;

  private boolean isShadowed;

  public ShadowLayout(Context context) {
    this(context, null);
  }

  public ShadowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setWillNotDraw(false);
    // BlurMaskFilter is not supported with hardware acceleration, so this view uses a software
    // layer.
    setLayerType(LAYER_TYPE_SOFTWARE, this.shadowPaint);

    final TypedArray attrArray = context.obtainStyledAttributes(
            attrs, R.styleable.ShadowLayout);
    angleBasedOffset = attrArray.getBoolean(3, false);
    paddingRightEnabled = attrArray.getBoolean(6, true);
    paddingLeftEnabled = attrArray.getBoolean(5, true);
    paddingTopEnabled = attrArray.getBoolean(7, true);
    paddingBottomEnabled = attrArray.getBoolean(4, true);
    includeRadiusInPadding = attrArray.getBoolean(9, true);
    isShadowed = attrArray.getBoolean(10, true);
    applyShadowRadius(attrArray.getDimension(8, DEFAULT_RADIUS));
    applyShadowDistance(attrArray.getDimension(2, DEFAULT_DISTANCE));
    // The angle is read as an integer, so fractional degrees are dropped, then clamped to 0..360.
    applyShadowAngle(attrArray.getInteger(0, (int) DEFAULT_ANGLE));
    applyShadowColor(attrArray.getColor(1, DEFAULT_COLOR));
    attrArray.recycle();
    // A single layout update after all values are stored, because the apply* helpers skip it.
    updateShadowLayout();
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (shadowBitmap != null) {
      shadowBitmap.recycle();
      shadowBitmap = null;
    }
  }

  public boolean isShadowed() {
    return isShadowed;
  }

  public void setIsShadowed(boolean isShadowed) {
    this.isShadowed = isShadowed;
    // postInvalidate allows this to be called from a non-UI thread.
    postInvalidate();
  }

  public float getShadowDistance() {
    return shadowDistance;
  }

  private void applyShadowDistance(float shadowDistance) {
    this.shadowDistance = shadowDistance;
  }

  public void setShadowDistance(float shadowDistance) {
    this.shadowDistance = shadowDistance;
    updateShadowLayout();
  }

  public float getShadowAngle() {
    return shadowAngle;
  }

  /**
   * Clamps like setShadowAngle but neither recomputes the offset nor relays out.
   */
  public void applyShadowAngle(@FloatRange(from = MIN_ANGLE, to = MAX_ANGLE) float shadowAngle) {
    this.shadowAngle = Math.max(MIN_ANGLE, Math.min(shadowAngle, MAX_ANGLE));
  }

  public void setShadowAngle(@FloatRange(from = MIN_ANGLE, to = MAX_ANGLE) float shadowAngle) {
    this.shadowAngle = Math.max(MIN_ANGLE, Math.min(shadowAngle, MAX_ANGLE));
    updateShadowLayout();
  }

  public float getShadowRadius() {
    return shadowRadius;
  }

  private void applyShadowRadius(float shadowRadius) {
    // BlurMaskFilter needs a radius above zero, so anything below 0.1, including zero and
    // negatives, becomes 0.1. In the layout editor no filter is created, so the preview shadow is
    // unblurred.
    this.shadowRadius = Math.max(MIN_RADIUS, shadowRadius);
    if (isInEditMode()) return;
    this.shadowPaint.setMaskFilter(new BlurMaskFilter(
            this.shadowRadius, BlurMaskFilter.Blur.NORMAL));
  }

  public void setShadowRadius(float shadowRadius) {
    this.shadowRadius = Math.max(MIN_RADIUS, shadowRadius);
    if (isInEditMode()) return;
    this.shadowPaint.setMaskFilter(new BlurMaskFilter(
            this.shadowRadius, BlurMaskFilter.Blur.NORMAL));
    updateShadowLayout();
  }

  public int getShadowColor() {
    return shadowColor;
  }

  private void applyShadowColor(int shadowColor) {
    this.shadowColor = shadowColor;
    this.shadowAlpha = Color.alpha(this.shadowColor);
  }

  public void setShadowColor(int shadowColor) {
    this.shadowColor = shadowColor;
    this.shadowAlpha = Color.alpha(this.shadowColor);
    updateShadowLayout();
  }

  public float getShadowDx() {
    return shadowDx;
  }

  public float getShadowDy() {
    return shadowDy;
  }

  private void updateShadowLayout() {
    if (angleBasedOffset) {
      // Degrees are converted to radians; screen y grows downward, so 90 degrees moves the shadow
      // straight down. For example, distance 15 at 45 degrees gives dx = dy ≈ 10.6.
      shadowDx = (float) (shadowDistance * Math.cos(shadowAngle / 180f * Math.PI));
      shadowDy = (float) (shadowDistance * Math.sin(shadowAngle / 180f * Math.PI));
    }
    // When the flag is true the radius is added; when false only the distance pads. With the
    // defaults that gives 45 or 15, truncated to an int.
    int distPadding = (int) (includeRadiusInPadding ? shadowDistance + shadowRadius : shadowDistance);
    setPadding(
            paddingLeftEnabled ? distPadding : 0,
            paddingTopEnabled ? distPadding : 0,
            paddingRightEnabled ? distPadding : 0,
            paddingBottomEnabled ? distPadding : 0);
    requestLayout();
  }

  /**
   * Rebuilds the colour from its RGB channels with either the stored alpha or full opacity.
   */
  private int resolveShadowColor(boolean removeAlpha) {
    int a = removeAlpha ? MAX_ALPHA : shadowAlpha;
    int r = Color.red(shadowColor);
    int g = Color.green(shadowColor);
    int b = Color.blue(shadowColor);
    return Color.argb(a, r, g, b);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Bounds come from the spec sizes the parent offers, not from the measured size; a spec of
    // size 0 leads to the 1x1 placeholder in dispatchDraw.
    contentBounds.set(0, 0,
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec));
  }

  @Override public void requestLayout() {
    // View must be redrawn because the content or its layout has changed
    needsRedraw = true;
    super.requestLayout();
  }

  @Override protected void dispatchDraw(Canvas canvas) {
    if (isShadowed) {
      try {
        if (needsRedraw) {
          // Children are drawn into the bitmap, extractAlpha keeps only their coverage, and the
          // bitmap is cleared. The silhouette is then redrawn at the offset, tinted with the
          // shadow colour and its alpha and blurred by the mask filter.
          if (contentBounds.width() != 0 && contentBounds.height() != 0) {
            shadowBitmap = Bitmap.createBitmap(contentBounds.width(),
                                               contentBounds.height(),
                                               Bitmap.Config.ARGB_8888);
            shadowCanvas.setBitmap(shadowBitmap);
            needsRedraw = false;
            super.dispatchDraw(shadowCanvas);
            Bitmap alphaBitmap = shadowBitmap.extractAlpha();
            shadowCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
            shadowPaint.setColor(resolveShadowColor(false));
            shadowCanvas.drawBitmap(alphaBitmap, shadowDx, shadowDy, shadowPaint);
            alphaBitmap.recycle();
          } else {
            // With no size yet, a 1x1 placeholder is set and needsRedraw stays true, so the next
            // draw tries again.
            shadowBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
          }
        }
        // The cached shadow already carries the shadow alpha, so it is drawn at full opacity.
        shadowPaint.setColor(resolveShadowColor(true));
        if (shadowCanvas != null && shadowBitmap != null && !shadowBitmap.isRecycled()) {
          canvas.drawBitmap(shadowBitmap, 0f, 0f, shadowPaint);
        }
      } catch (OutOfMemoryError e) {
        if (shadowBitmap != null) {
          shadowBitmap.recycle();
          shadowBitmap = null;
        }
        System.gc();
        e.printStackTrace();
      }
    }
    // Children are drawn last so they sit on top of the shadow.
    super.dispatchDraw(canvas);
  }
}
