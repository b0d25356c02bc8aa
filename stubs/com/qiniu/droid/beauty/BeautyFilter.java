// Stand-in for Qiniu's GL beauty filter com.qiniu.droid.beauty.BeautyFilter. No GL renderer exists
// here (BeautyFeature.isAvailable answers false, so none is made); the calls do nothing.
package com.qiniu.droid.beauty;

import android.content.Context;

public class BeautyFilter {

    public void init(Context context, String config, int flags) {
    }

    public void setFlag(boolean flag) {
    }

    public void setSize(Context context, int width, int height) {
    }

    public void process(int srcTextureId, int width, int height, int dstTextureId) {
    }

    public void setWhiten(float whiten) {
    }

    public void setRedden(float redden) {
    }

    public void setBeautyLevel(float level) {
    }

    public void release() {
    }
}
