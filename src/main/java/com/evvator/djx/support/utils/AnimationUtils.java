/*
 * Cross-fades two views in one 300 ms AnimatorSet. The outgoing view goes from opaque to
 * transparent while the incoming one is made visible at alpha 0 and fades to 1. When the fade-out
 * ends, the outgoing view is set to GONE and its alpha is reset. The caller's optional listener
 * receives the callbacks of the whole set.
 */
package com.evvator.djx.support.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.evvator.djx.listener.AnimatorListener;

/**
 * 动画工具类
 */
public class AnimationUtils {

    /**
     * Milliseconds, set on the AnimatorSet, so both child animators run for this long.
     */
    private static final int DURATION = 300;

    /**
     * 淡出dismissView，同时淡入showView；结束后dismissView为GONE
     *
     * @param dismissView 要隐藏的view
     * @param showView    要显示的view
     * @param listener    整个切换动画的监听
     */
    public static void makeProgressDismissWithListener(final View dismissView, View showView,
                                                       Animator.AnimatorListener listener) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(dismissView, View.ALPHA, 1f, 0f);
        fadeOut.addListener(new AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissView.setVisibility(View.GONE);
                // 恢复透明度，下次直接显示时不会是透明的
                dismissView.setAlpha(1f);
            }
        });

        // Alpha is zeroed before the view becomes VISIBLE, so it does not show fully opaque before
        // the animator starts.
        showView.setAlpha(0f);
        showView.setVisibility(View.VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(showView, View.ALPHA, 0f, 1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(DURATION);
        animSet.playTogether(fadeOut, fadeIn);
        if (listener != null) {
            // Attached to the set, so it fires once for the combined animation rather than once
            // per view.
            animSet.addListener(listener);
        }
        animSet.start();
    }
}
