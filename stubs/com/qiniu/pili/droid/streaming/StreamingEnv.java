// Stand-in for the Qiniu camera streaming SDK's com.qiniu.pili.droid.streaming.StreamingEnv.
// There is no camera or encoder here: init has nothing to set up.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {

    public static void init(Context context) {
    }
}
