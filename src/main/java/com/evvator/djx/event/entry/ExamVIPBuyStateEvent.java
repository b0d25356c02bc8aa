/*
 * Result of an exam VIP purchase, fixed at construction; the success flag is the only value with a
 * getter.
 */
package com.evvator.djx.event.entry;

/**
 * Description 考试VIP购买状态
 */
public class ExamVIPBuyStateEvent {

    private String vipId;    //可为空
    private boolean success;

    public ExamVIPBuyStateEvent(String vipId, boolean success) {
        this.vipId = vipId;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
