// Stand-in for the Herewhite whiteboard SDK's com.herewhite.sdk.AbstractRoomCallbacks: room events,
// each empty until overridden.
package com.herewhite.sdk;

import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;

public abstract class AbstractRoomCallbacks {

    public void onPhaseChanged(RoomPhase phase) {
    }

    public void onRoomStateChanged(RoomState modifyState) {
    }
}
