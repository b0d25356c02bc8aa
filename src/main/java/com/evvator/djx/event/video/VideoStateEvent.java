/*
 * Carries an int state and an optional int extra; the one-argument constructor leaves extra at 0,
 * and the no-argument one leaves both at 0, so an unset value cannot be told from an explicit 0.
 */
package com.evvator.djx.event.video;

/**
 * Description 视频状态
 */

public class VideoStateEvent {
    private int state;
    private int extra;

    public VideoStateEvent() {
    }

    public VideoStateEvent(int state) {
        this.state = state;
    }

    public VideoStateEvent(int state, int extra) {
        this.state = state;
        this.extra = extra;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }
}
