/*
 * Scroller whose startScroll calls all run for one duration stored on the instance, ignoring any
 * duration the caller passes; BannerView puts it into its ViewPager so animated page turns take
 * this time.
 */
package com.evvator.djx.widget.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class BannerScroller extends Scroller {

  /**
   * Milliseconds used for every startScroll call; 1000 until setDuration changes it.
   */
  private int duration = 1000;

  public BannerScroller(Context context, Interpolator interpolator, boolean flywheel) {
    super(context, interpolator, flywheel);
  }

  public BannerScroller(Context context, Interpolator interpolator) {
    super(context, interpolator);
  }

  public BannerScroller(Context context) {
    super(context);
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  //控制滑动时长
  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    super.startScroll(startX, startY, dx, dy, this.duration);
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy) {
    super.startScroll(startX, startY, dx, dy, duration);
  }
}
