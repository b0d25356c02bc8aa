// Stand-in for the Herewhite whiteboard room com.herewhite.sdk.Room, kept in this process: a list
// of pages (one folder; the first page is "init") and the page shown. Nothing is drawn, so strokes,
// images and clearing have no effect. Page changes are reported to onRoomStateChanged on the main
// thread.
package com.herewhite.sdk;

import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.ImageInformationWithUrl;
import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.Scene;
import com.herewhite.sdk.domain.SceneState;
import com.herewhite.sdk.domain.ViewMode;

import java.util.ArrayList;
import java.util.List;

public class Room {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AbstractRoomCallbacks mCallbacks;
    private final List<Scene> mScenes = new ArrayList<>();
    private int mIndex = 0;
    private MemberState mMemberState = new MemberState();

    Room(AbstractRoomCallbacks callbacks) {
        mCallbacks = callbacks;
        mScenes.add(new Scene("init"));
    }

    public void setViewMode(ViewMode viewMode) {
    }

    public MemberState getMemberState() {
        return mMemberState;
    }

    public void setMemberState(MemberState memberState) {
        mMemberState = memberState;
    }

    public Scene[] getScenes() {
        return mScenes.toArray(new Scene[0]);
    }

    public void getScenes(Promise<Scene[]> promise) {
        promise.then(getScenes());
    }

    public SceneState getSceneState() {
        return new SceneState(mIndex);
    }

    /**
     * 切换到路径最后一段所指的页
     */
    public void setScenePath(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        for (int i = 0; i < mScenes.size(); i++) {
            if (mScenes.get(i).getName().equals(name)) {
                mIndex = i;
                notifyStateChanged();
                return;
            }
        }
    }

    /**
     * 在 index 处插入页，超出末尾时加在最后
     */
    public void putScenes(String dir, Scene[] scenes, int index) {
        // dir is ignored and all pages share one list, unlike the real Room, which keeps pages per
        // folder path.
        int at = Math.min(index, mScenes.size());
        for (Scene scene : scenes) {
            mScenes.add(at++, scene);
        }
        notifyStateChanged();
    }

    public void insertImage(ImageInformationWithUrl imageInfo) {
    }

    public void cleanScene(boolean retainPpt) {
    }

    private void notifyStateChanged() {
        final RoomState state = new RoomState(getSceneState());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallbacks.onRoomStateChanged(state);
            }
        });
    }
}
