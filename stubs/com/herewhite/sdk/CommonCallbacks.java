// Stand-in for the Herewhite whiteboard SDK's com.herewhite.sdk.CommonCallbacks.
package com.herewhite.sdk;

import com.herewhite.sdk.domain.SDKError;

public interface CommonCallbacks {
    String urlInterrupter(String sourceUrl);

    void sdkSetupFail(SDKError error);

    void onPPTMediaPlay();

    void onPPTMediaPause();

    void throwError(Object errorObj);
}
