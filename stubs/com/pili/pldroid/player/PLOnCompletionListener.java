// Stand-in for the PLDroid player's com.pili.pldroid.player.PLOnCompletionListener.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
