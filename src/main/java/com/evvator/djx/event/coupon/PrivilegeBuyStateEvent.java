/*
 * Immutable result of a privilege-card purchase: the card id and whether it succeeded, both set in
 * the constructor.
 */
package com.evvator.djx.event.coupon;

/**
 * Description 特权卡购买状态
 */
public class PrivilegeBuyStateEvent {

    private String id;    //卡片ID
    private boolean success;

    public PrivilegeBuyStateEvent(String id, boolean success) {
        this.id = id;
        this.success = success;
    }

    public String getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }
}
