/*
 * Tells the class screen about camera switches started by tapping the local video, flipping its
 * camera flag and showing a toast.
 */
package com.evvator.djx.ui.activity.one2one;

import com.qiniu.droid.rtc.QNCameraSwitchResultCallback;
import com.evvator.djx.R;

/**
 * 摄像头切换回调
 */
class CameraSwitchCallback implements QNCameraSwitchResultCallback {
    final BeginningClassActivity activity;

    CameraSwitchCallback(BeginningClassActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCameraSwitchDone(boolean b) {
        // Flips the flag whatever boolean the engine passes in.
        activity.mIsFrontCamera = !activity.mIsFrontCamera;
        activity.showShortToast(activity.getString(R.string.camera_switch_done));
    }

    @Override
    public void onCameraSwitchError(String s) {
        activity.showShortToast(activity.getString(R.string.camera_switch_error));
    }
}
