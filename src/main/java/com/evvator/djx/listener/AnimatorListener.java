/*
 * Each of the four callbacks does nothing here; overriding one, such as onAnimationEnd, leaves the
 * others silent.
 */
package com.evvator.djx.listener;

import android.animation.Animator;

/**
 * 动画监听空实现，子类只需重写需要的回调
 */
public class AnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
