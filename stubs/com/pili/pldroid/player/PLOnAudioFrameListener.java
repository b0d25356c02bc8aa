// Stand-in for the PLDroid player's com.pili.pldroid.player.PLOnAudioFrameListener: decoded audio
// frames (the stand-in decodes none).
package com.pili.pldroid.player;

public interface PLOnAudioFrameListener {
    void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts);
}
