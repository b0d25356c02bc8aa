/*
 * Holds a single playing flag; a default-constructed instance reports not playing until
 * setPlaying(true) is called.
 */
package com.evvator.djx.event.video;

/**
 * Description 视频播放
 */

public class VideoPlayEvent {
    private boolean isPlaying;

    public VideoPlayEvent() {
    }

    public VideoPlayEvent(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
