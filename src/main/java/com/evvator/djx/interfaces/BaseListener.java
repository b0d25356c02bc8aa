package com.evvator.djx.interfaces;

/**
 * 描述：基础监听基类 {@link BaseListener}
 *
 * @ClassName {@link BaseListener}
 */
public interface BaseListener {
}
