/*
 * Callbacks reporting a download's progress, saved file path or failure.
 */
package com.evvator.djx.interfaces.retrofit;

public interface OnDownloadStateListener {
    public void onSuccess(String filePath);
    public void onFailure();
    public void onProgress(int what, long rate, long length);
}
