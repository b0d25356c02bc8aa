// Stand-in for the Herewhite whiteboard SDK's com.herewhite.sdk.domain.SDKError.
package com.herewhite.sdk.domain;

public class SDKError extends Exception {

    public SDKError(String message) {
        super(message);
    }
}
