package com.evvator.djx.event.refresh;

/**
 * Description 刷新用户资料
 */

public class RefreshUserInfoEvent {
}
