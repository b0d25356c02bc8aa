/*
 * Builds a clickable LinearLayout that wraps an inner LinearLayout holding an icon and a label,
 * followed by a divider that starts hidden. Every constructor runs initAttributes. It settles the
 * orientation first, then createViews builds the children, then text size, gap and, when XML
 * attributes are given, the background are applied. The inner layout and divider read the
 * orientation once, when they are created, so the icon sits above the text when vertical and to
 * its left when horizontal. The public setters afterwards write straight into those child views.
 */
package com.evvator.djx.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.GZUtils;

public class ImageTextButton extends LinearLayout {

    private final int defaultIconSize = GZUtils.dp2px(24.0F);
    private final int defaultTextSize = GZUtils.sp2px(14.0F);
    private final int defaultImageTextGap = GZUtils.sp2px(8.0F);

    private LinearLayout contentLayout;
    private AppCompatImageView iconView;
    private AppCompatTextView textView;
    private View divider;

    /**
     * Field initializers run after super() returns, so both sizes hold the default before
     * initAttributes reads them.
     */
    private int iconWidth = defaultIconSize;
    private int iconHeight = defaultIconSize;
    /**
     * Only the XML path calls updateBackground during construction, so a button built in code gets
     * no background until setBackgroundEnable(true) is called.
     */
    private boolean backgroundEnabled = true;

    public ImageTextButton(Context context) {
        super(context);
        initAttributes(context,null);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public ImageTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        //默认垂直
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // Without attributes the button stays vertical, with default text size and gap and no
        // background.
        if (attrs == null) {
            createViews();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            setImageTextGap(defaultImageTextGap);
            return;
        }

        // Attributes are read by raw index into the styleable array, and the array is recycled
        // before any view exists.
        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.ImageTextButton);

        //xml获取属性
        CharSequence text=a.getText(8);
        int srcId=a.getResourceId(2,0);
        ColorStateList textColor=a.getColorStateList(9);
        int textSize=a.getDimensionPixelSize(10,defaultTextSize);
        int textPadding=a.getDimensionPixelSize(5, defaultImageTextGap);
        // getDimensionPixelOffset truncates to whole pixels, whereas the text size and gap use
        // getDimensionPixelSize, which rounds.
        iconWidth = a.getDimensionPixelOffset(6, defaultIconSize);
        iconHeight = a.getDimensionPixelOffset(3, defaultIconSize);
        // A value of 0 means the attribute is unset; a positive value overrides both sides, e.g.
        // width 30 and height 20 with size 24 become 24 by 24.
        int iconSize = a.getDimensionPixelOffset(4, 0);
        int iconPlacement=a.getInt(7, VERTICAL);
        backgroundEnabled = a.getBoolean(1, true);
        boolean clickable=a.getBoolean(0,true);
        a.recycle();

        // Any placement other than HORIZONTAL falls back to vertical. This must run before
        // createViews, because the inner layout and divider copy getOrientation when they are
        // built.
        setOrientation(iconPlacement== HORIZONTAL ? HORIZONTAL : VERTICAL);
        if (iconSize > 0) {
            iconWidth = iconHeight = iconSize;
        }

        createViews();

        if (srcId!=0) {
            iconView.setImageResource(srcId);
        }

        textView.setText(text);
        if (textColor!=null) {
            textView.setTextColor(textColor);
        }
        // The size is already in pixels, so the PX unit stops it from being scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        setClickable(clickable);
        // The gap needs textView to exist and the orientation to be final, since it picks the
        // margin side from the orientation.
        setImageTextGap(textPadding);

        updateBackground();
    }

    /**
     * Passing false only stores the flag, and updateBackground then returns without removing a
     * background that is already set.
     */
    public void setBackgroundEnable(boolean visible) {
        backgroundEnabled = visible;
        updateBackground();
    }

    private void updateBackground() {
        if (!backgroundEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            int[] attrs = new int[]{android.R.attr.selectableItemBackground};
            // The drawable comes from the current theme's selectableItemBackground, and the typed
            // array is recycled once the drawable has been taken.
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs);
            Drawable rippleDrawable = typedArray.getDrawable(0);
            typedArray.recycle();
            setBackground(rippleDrawable);
        } else {
            setBackgroundResource(R.drawable.selector_bg_general);
        }
    }

    /**
     * 创建所有的View
     */
    private void createViews() {
        iconView = new AppCompatImageView(getContext());
        iconView.setLayoutParams(new ViewGroup.LayoutParams(iconWidth, iconHeight));
        // FIT_XY stretches the image to exactly iconWidth by iconHeight, ignoring its aspect
        // ratio.
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        textView = new AppCompatTextView(getContext());
        // Plain ViewGroup.LayoutParams are converted by LinearLayout.addView into
        // LinearLayout.LayoutParams, which setImageTextGap later casts to MarginLayoutParams.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        divider = createDivider(null);

        contentLayout = createContentLayout();
        // Adding the content first and the divider second places the divider below the content
        // when vertical and to its right when horizontal.
        addView(contentLayout);
        contentLayout.addView(iconView);
        contentLayout.addView(textView);
        addView(divider);

        divider.setVisibility(GONE);
    }

    /**
     * The padding goes on the inner layout, not on this view, so it does not shrink the divider.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        contentLayout.setPadding(left, top, right, bottom);
    }

    /**
     * 设置Icon
     */
    public void setTabIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * 设置Text
     *
     * @param s text
     */
    public void setTabText(CharSequence s) {
        textView.setText(s);
    }

    public void setTabTextSizeWithUnit(int unit, float textSize) {
        textView.setTextSize(unit, textSize);
    }

    public void setTabTextSize(float textSize) {
        // Without a unit, TextView treats the value as sp.
        textView.setTextSize(textSize);
    }

    public void setTabTextColor(ColorStateList colorStateList) {
        textView.setTextColor(colorStateList);
    }

    public void setTabTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * 设置Icon和文字的间距
     */
    public void setImageTextGap(int imageTextGap) {
        int orientation = getOrientation();
        // The cast holds only after createViews has added textView to contentLayout.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        // A vertical gap sets only topMargin and a horizontal gap sets only leftMargin, leaving
        // the other margin as it was.
        if (orientation == VERTICAL) {
            layoutParams.topMargin = imageTextGap;
        } else {
            layoutParams.leftMargin = imageTextGap;
        }

        // Setting the params again makes the view lay itself out with the new margin.
        textView.setLayoutParams(layoutParams);
    }

    /**
     * 设置图片大小
     */
    public void setImageSize(int size) {
        iconWidth = iconHeight = size;
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        params.width = iconWidth;
        params.height = iconHeight;
        iconView.setLayoutParams(params);
    }

    private LinearLayout createContentLayout() {
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The orientation is copied once, so a later setOrientation on the button does not
        // rearrange icon and text.
        contentLayout.setOrientation(getOrientation());
        contentLayout.setGravity(Gravity.CENTER);
        return contentLayout;
    }

    private View createDivider(Integer width) {
        // Null takes the thickness from R.dimen.divider_height.
        if (width == null) {
            width = getResources().getDimensionPixelOffset(R.dimen.divider_height);
        }
        int dividerWidth = width, dividerHeight = width;
        // With thickness 2, a vertical button gets a divider MATCH_PARENT wide and 2 high; a
        // horizontal button gets one 2 wide and MATCH_PARENT high.
        if (getOrientation() == VERTICAL) {
            dividerWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            dividerHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(dividerWidth, dividerHeight));
        view.setBackgroundResource(R.color.divider_main);
        return view;
    }

    /**
     * 设置分隔线可见性
     */
    public void setDividerVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden divider takes no space.
        int visibility = isVisible ? VISIBLE : GONE;
        divider.setVisibility(visibility);
    }

}
