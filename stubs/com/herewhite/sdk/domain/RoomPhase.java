// Stand-in for the Herewhite whiteboard SDK's com.herewhite.sdk.domain.RoomPhase: connection phase.
package com.herewhite.sdk.domain;

public enum RoomPhase {
    connected
}
