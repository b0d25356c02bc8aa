// Stand-in for the Herewhite whiteboard SDK's com.herewhite.sdk.RoomParams: which room to join.
package com.herewhite.sdk;

public class RoomParams {

    public RoomParams(String uuid, String roomToken) {
    }
}
