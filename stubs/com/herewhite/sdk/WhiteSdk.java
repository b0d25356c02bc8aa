// Stand-in for the Herewhite whiteboard SDK entry com.herewhite.sdk.WhiteSdk. There is no
// whiteboard service: joinRoom opens a Room kept in this process and answers on the main thread.
package com.herewhite.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;

public class WhiteSdk {

    public WhiteSdk(WhiteboardView view, Context context, WhiteSdkConfiguration configuration,
                    CommonCallbacks commonCallbacks) {
    }

    public void joinRoom(RoomParams params, final AbstractRoomCallbacks callbacks, final Promise<Room> promise) {
        // This always connects, and catchEx is never called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onPhaseChanged(RoomPhase.connected);
                promise.then(new Room(callbacks));
            }
        });
    }
}
