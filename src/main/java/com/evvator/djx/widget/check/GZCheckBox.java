/*
 * Lets XML give the check box its own drawable and size. When a drawable, a width and a height are
 * all present, the standard check mark is replaced by a transparent one. The given drawable is
 * then shown on the left at exactly that size. Otherwise, including when the box is built without
 * attributes, it stays a plain AppCompatCheckBox.
 */
package com.evvator.djx.widget.check;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.evvator.djx.R;

public class GZCheckBox extends AppCompatCheckBox {

    private Drawable drawable;
    /**
     * -1 marks a size that was not given in XML.
     */
    private int drawableWidth = -1;
    private int drawableHeight = -1;


    public GZCheckBox(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public GZCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GZCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs){
        if (attrs == null) {
            return;
        }

        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.GZCheckBox);
        drawableWidth = a.getDimensionPixelSize(2, -1);
        drawableHeight = a.getDimensionPixelSize(1, -1);
        drawable = a.getDrawable(0);
        a.recycle();

        // A size of 0 passes this check and gives the drawable empty bounds.
        if (drawable != null && drawableWidth > -1 && drawableHeight > -1) {
            // The transparent button drawable hides the standard box while keeping the checkable
            // behaviour.
            setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            // setCompoundDrawables uses the bounds already on the drawable, so they must be set
            // before it is called.
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
            setCompoundDrawables(drawable, null, null, null);
        }
    }


}
