// Stand-in for the Herewhite whiteboard SDK's com.herewhite.sdk.domain.RoomState: what changed in
// the room (here: the pages).
package com.herewhite.sdk.domain;

public class RoomState {
    private final SceneState sceneState;

    public RoomState(SceneState sceneState) {
        this.sceneState = sceneState;
    }

    @Override
    public String toString() {
        return "RoomState{sceneState=" + sceneState + "}";
    }
}
