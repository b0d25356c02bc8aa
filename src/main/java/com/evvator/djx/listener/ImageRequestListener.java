/*
 * Callbacks for an image load's resulting Drawable or failure.
 */
package com.evvator.djx.listener;

import android.graphics.drawable.Drawable;

/**
 * 描述：图片加载回调接口
 */
public interface ImageRequestListener {
    public void onResourceReady(Drawable drawable);
    public void onLoadFailed();
}
