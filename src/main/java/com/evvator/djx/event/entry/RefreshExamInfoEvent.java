package com.evvator.djx.event.entry;

/**
 * Description 刷新倒计时和考试状态
 */

public class RefreshExamInfoEvent {
}
