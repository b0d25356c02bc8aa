// Stand-in for the PLDroid player's com.pili.pldroid.player.PLOnVideoFrameListener: decoded video
// frames (the stand-in decodes none).
package com.pili.pldroid.player;

public interface PLOnVideoFrameListener {
    void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts);
}
