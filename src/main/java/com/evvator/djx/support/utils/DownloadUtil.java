/*
 * Downloads a file over HTTP to a local path and reports progress, success or failure to a
 * listener. startDownloadFile deletes any file already at the path and issues the request through
 * HttpHelper. Once a response body arrives, it hands the body to a DownloadThread that copies it
 * to disk in 4 KB chunks. The thread posts SUCCESS, FAIL or PROGRESS messages to a Handler on the
 * main looper, which turns them into listener calls on the main thread. The returned DownloadCall
 * holds both the HTTP call and the thread, so one cancel() can stop either stage.
 */
package com.evvator.djx.support.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.interfaces.retrofit.OnDownloadStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DownloadUtil {

    /**
     * Kept from the first getInstance call; contexts passed later are ignored because the instance
     * is never replaced.
     */
    private Context mContext;

    private static DownloadUtil mInstance;

    /**
     * Message codes sent in Message.what from the download thread to its main-thread Handler.
     */
    private final int SUCCESS = 1;

    private final int FAIL = 2;

    private final int PROGRESS = 3;

    private OnDownloadStateListener mOnDownloadStateListener;

    private DownloadUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Lazy singleton with a second null check inside the lock, so concurrent first calls create a
     * single instance.
     */
    public static DownloadUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DownloadUtil.class) {
                if (mInstance == null) {
                    mInstance = new DownloadUtil(context);
                }
            }
        }
        return mInstance;
    }

    public DownloadCall downloadUpdateApk(String url, OnDownloadStateListener listener) {
        return startDownloadFile(url, FileUtil.getInstance(mContext).getDownloadApkPath(), listener);
    }

    /**
     * 开始下载文件
     *
     * @param url
     * @param savePath
     * @param listener
     */
    public DownloadCall startDownloadFile(String url, final String savePath, final OnDownloadStateListener listener) {
        try {
            // Removes any earlier file first so the new download starts from an empty file; a
            // delete failure is only printed.
            File file = new File(savePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpHelper httpHelper = HttpHelper.getInstance(mContext);

        final DownloadCall downloadCall = new DownloadCall();

        Call<ResponseBody> call = httpHelper.getDownloadRequestApis().downloadFile(url);
        // Stored before the request is enqueued, so cancel() can abort it even before a response
        // arrives.
        downloadCall.setCall(call);

        httpHelper.asyncResponseBodyCall(call, new OnSimpleHttpStateListener<ResponseBody>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Call call, ResponseBody body) {
                // Disk writing moves off the HTTP callback onto its own thread, and the listener
                // is passed on for calls through the main-thread Handler.
                DownloadThread downedFileThread = new DownloadThread(body, savePath, listener);
                downedFileThread.start();
                // Registered only after start(), so a cancel that falls between these two lines
                // reaches just the HTTP call and the thread keeps running.
                downloadCall.setDownloadThread(downedFileThread);
            }

            @Override
            public void onFailure(Call call, HttpErrorBean httpErrorBean) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public boolean onFinish() {
                return super.onFinish();
            }
        });
        return downloadCall;
    }

    /**
     * 用于取消下载。
     */
    public class DownloadCall {

        private Call call;

        private DownloadThread downloadThread;

        /**
         * Either field may still be null, depending on how far the download has got; each is
         * stopped only if present.
         */
        public void cancel() {
            if (call != null) {
                call.cancel();
            }
            if (downloadThread != null) {
                downloadThread.cancel();
            }
        }

        private void setCall(Call call) {
            this.call = call;
        }

        private void setDownloadThread(DownloadThread downloadThread) {
            this.downloadThread = downloadThread;
        }
    }

    /**
     * 下载线程，继承于Thread类
     */
    private class DownloadThread extends Thread {

        private ResponseBody responseBody;

        private String savePath;

        /**
         * Set by cancel(). run checks it once at the start and again after each read, then returns
         * without any listener callback and leaves the bytes already written in the file.
         */
        private boolean cancelThread = false;

        private OnDownloadStateListener listener;

        public DownloadThread(ResponseBody responseBody, String savePath, OnDownloadStateListener listener) {
            this.responseBody = responseBody;
            this.savePath = savePath;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (cancelThread) {
                return;
            }
            File file = null;
            InputStream inputStream = null;
            FileOutputStream fos = null;
            if (responseBody == null) {
                return;
            }
            file = new File(savePath);
            long totalSize = 0;
            long current = 0;
            int progress = 0;
            Handler handler = null;
            if (listener != null) {
                // Created only when there is a listener; every send below sits behind the same
                // null check, so handler is never used while null.
                handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case SUCCESS:
                                listener.onSuccess(savePath);
                                break;
                            case FAIL:
                                listener.onFailure();
                                break;
                            case PROGRESS:
                                try {
                                    DownloadProgress downloadProgress = (DownloadProgress) msg.obj;
                                    listener.onProgress(downloadProgress.getProgress(), downloadProgress.getCurrent(), downloadProgress.getTotalSize());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                };
            }

            try {
                inputStream = responseBody.byteStream();
                // contentLength can be -1 when the size is unknown; progress then stays 0 below.
                totalSize = responseBody.contentLength();
                fos = new FileOutputStream(file);

                byte[] buffer = new byte[4096];
                int num = 0;
                while (true) {
                    // End of stream: flush, report SUCCESS with the save path, then return through
                    // finally, which closes both streams.
                    if ((num = inputStream.read(buffer)) == -1) {
                        fos.flush();
                        if (listener != null) {
                            Message msg = handler.obtainMessage();
                            msg.what = SUCCESS;
                            handler.sendMessage(msg);
                        }
                        return;
                    }
                    if (cancelThread) {
                        return;
                    }
                    fos.write(buffer, 0, num);
                    current += num;
                    // Percent from bytes so far, computed in long before the int cast: 2048 of
                    // 8192 bytes gives 204800/8192 = 25.
                    progress = totalSize > 0 ? (int) (current * 100 / totalSize) : 0;
                    if (listener != null) {
                        DownloadProgress downloadProgress = new DownloadProgress(progress, current, totalSize);
                        Message msg = handler.obtainMessage();
                        msg.what = PROGRESS;
                        msg.obj = downloadProgress;
                        // One PROGRESS message is posted per chunk, so the listener may see the
                        // same percent many times in a row.
                        handler.sendMessage(msg);
                    }
                }

            } catch (Exception e) {
                // Any I/O error ends the loop with a FAIL message, and the partial file is left in
                // place.
                if (listener != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = FAIL;
                    handler.sendMessage(msg);
                }
                e.printStackTrace();
            } finally {
                GZUtils.closeInputStream(inputStream);
                GZUtils.closeOutputStream(fos);
            }
        }

        public void cancel() {
            cancelThread = true;
        }
    }

    /**
     * Value holder for one progress snapshot. A new instance is sent as Message.obj for each
     * chunk, so the main thread reads the numbers from the moment of posting.
     */
    private class DownloadProgress {
        private int progress;

        private long current;

        private long totalSize;

        public DownloadProgress() {

        }

        public DownloadProgress(int progress, long current, long totalSize) {
            this.progress = progress;
            this.current = current;
            this.totalSize = totalSize;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public long getCurrent() {
            return current;
        }

        public void setCurrent(long current) {
            this.current = current;
        }

        public long getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }
    }

}
