/*
 * Single-method callback that is handed a long current time whenever progress is reported.
 */
package com.welvivia.xdanmuku;

public interface ProgressListener {
    void onProgress(long currentTime);
}
