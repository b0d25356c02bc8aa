package com.evvator.djx.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;

/**
 * 圆角图片：按圆角裁剪后绘制，设置了边框颜色时再沿圆角描一圈边
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * A radius of 0 or less draws the image without clipping.
     */
    private float cornerRadius = 0;
    private boolean borderEnabled = false;

    public RoundedImageView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is one pixel wide unless a width is set.
        borderPaint.setStrokeWidth(1);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        // The border is drawn only after a color is set; setting a width alone never shows it.
        borderEnabled = true;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is reset on every draw because the border step below insets it.
        rect.set(0, 0, getWidth(), getHeight());
        if (cornerRadius <= 0) {
            super.onDraw(canvas);
        } else {
            clipPath.reset();
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // The canvas is restored before the border is drawn, so the clip never cuts the
            // stroke.
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        }

        if (borderEnabled) {
            // Inset by half the stroke so the whole line stays inside the view.
            float half = borderPaint.getStrokeWidth() / 2;
            // A 4px stroke on a 100×100 view gives a rect from 2 to 98 on each axis.
            rect.inset(half, half);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        }
    }
}
