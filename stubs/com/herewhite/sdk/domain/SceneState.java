// Stand-in for the Herewhite whiteboard SDK's com.herewhite.sdk.domain.SceneState: the index of
// the page shown.
package com.herewhite.sdk.domain;

public class SceneState {
    private final int index;

    public SceneState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "SceneState{index=" + index + "}";
    }
}
