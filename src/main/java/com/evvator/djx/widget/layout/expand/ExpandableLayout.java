package com.evvator.djx.widget.layout.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.widget.layout.expand.interpolator.FastOutSlowInInterpolator;

/**
 * 可展开布局：第一个子 View 为内容。启用展开操作后内容先收起到固定高度，下方显示箭头，
 * 点击布局在收起与全部显示之间切换（带动画）
 */
public class ExpandableLayout extends LinearLayout {

    private static final int DURATION = 300;

    /**
     * The collapsed content height is 64dp.
     */
    private final int collapsedHeight = GZUtils.dp2px(64);

    private View contentView;
    private ImageView arrowView;
    private boolean actionEnable = false;
    private boolean expanded = false;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child from XML must exist; it is the only view that is resized.
        contentView = getChildAt(0);

        int padding = GZUtils.dp2px(6);
        arrowView = new ImageView(getContext());
        arrowView.setImageResource(R.mipmap.ic_small_down_arrow_black);
        arrowView.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(GZUtils.dp2px(24), GZUtils.dp2px(24));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        arrowView.setLayoutParams(params);
        arrowView.setVisibility(GONE);
        // Added after the content, so the vertical layout puts the arrow below it.
        addView(arrowView);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole layout is the click target, but clicks do nothing until the action is
                // enabled.
                if (actionEnable) {
                    toggle();
                }
            }
        });
    }

    /**
     * 内容的完整高度是否超过收起高度，即是否需要展开操作；需在布局完成后调用
     */
    public boolean getActionEnable() {
        return getFullHeight() > collapsedHeight;
    }

    /**
     * true: 收起内容并显示箭头，可点击展开；false: 内容全部显示，隐藏箭头
     */
    public void setActionEnable(boolean enable) {
        actionEnable = enable;
        // Every call starts from the collapsed state: the running animation is cancelled and the
        // arrow points down.
        expanded = false;
        if (animator != null) {
            animator.cancel();
        }
        arrowView.setVisibility(enable ? VISIBLE : GONE);
        arrowView.setRotation(0);
        // Turning the action off restores wrap_content, so all the content shows.
        setContentHeight(enable ? collapsedHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int getFullHeight() {
        // Measures at the current inner width with unlimited height, which gives the full natural
        // height.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return contentView.getMeasuredHeight();
    }

    private void setContentHeight(int height) {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.height = height;
        contentView.setLayoutParams(params);
    }

    private void toggle() {
        if (animator != null) {
            // Cancel runs the previous end listener while expanded still holds its old value.
            animator.cancel();
        }
        expanded = !expanded;
        int to = expanded ? getFullHeight() : collapsedHeight;
        // Starts from the current height, so a second tap mid-animation reverses from where the
        // content is.
        animator = ValueAnimator.ofInt(contentView.getHeight(), to);
        animator.setDuration(DURATION);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setContentHeight((int) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Expanded content goes back to wrap_content, so later text changes still fit.
                if (expanded) {
                    // Collapsing keeps the fixed collapsed height.
                    setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
        animator.start();
        // The arrow turns 180° when expanded, in step with the height animation.
        arrowView.animate().rotation(expanded ? 180 : 0).setDuration(DURATION).start();
    }
}
