/*
 * Holds a single network-usable flag; the no-argument constructor leaves it false, so a
 * default-built event reads as disabled.
 */
package com.evvator.djx.event.net;

/**
 * Description 网络连接
 */

public class NetStateEvent {
    private boolean netEnable;

    public NetStateEvent() {
    }

    public NetStateEvent(boolean netEnable) {
        this.netEnable = netEnable;
    }

    public boolean isNetEnable() {
        return netEnable;
    }

    public void setNetEnable(boolean netEnable) {
        this.netEnable = netEnable;
    }
}
