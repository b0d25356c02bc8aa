/*
 * Carries the updated shipping address as a single string, set once at construction.
 */
package com.evvator.djx.event.other;

/**
 * Description 收货地址已修改
 */
public class EditShipAddressEvent {

    private String shipAddress;

    public EditShipAddressEvent(String shipAddress) {
        this.shipAddress = shipAddress;
    }

    public String getShipAddress() {
        return shipAddress;
    }
}
