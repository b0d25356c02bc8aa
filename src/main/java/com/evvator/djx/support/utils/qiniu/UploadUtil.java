/*
 * Uploads image, video and audio files to Qiniu storage through one shared UploadManager and
 * reports the outcomes on the default EventBus. getInstance builds the single instance and at once
 * requests an upload token over HTTP. Each upload method reads the stored token as it is at call
 * time, and that token is null until the request succeeds. Image lists go through mUploadHandler,
 * which uploads one path at a time. Each completion records the key in the current
 * ImageUploadStateEvent and messages the handler to start the next path. Video and audio uploads
 * each post their own event instead.
 */
package com.evvator.djx.support.utils.qiniu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.event.other.AudioUploadStateEvent;
import com.evvator.djx.event.other.GetQiniuTokenEvent;
import com.evvator.djx.event.other.ImageUploadStateEvent;
import com.evvator.djx.event.other.VideoUploadStateEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.other.QiniuTokenModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.PictureCodeUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;

public class UploadUtil {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile UploadUtil mInstance;
    private UploadManager mUploadManager;
    private Context mContext;
    private String mQiniuToken;

    private UploadUtil(Context context) {
        // Uploads use HTTPS, a 10 s connect timeout and a 60 s response timeout; files above the 1
        // MiB threshold go up in 512 KiB chunks.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone0)
                .build();
        mUploadManager = new UploadManager(config);
        mContext = context;

    }

    /**
     * Only the context of the first call is kept, and the token is fetched only here, so a refresh
     * needs an explicit httpGetQiniuToken call.
     */
    public static UploadUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (UploadUtil.class) {
                if (mInstance == null) {
                    mInstance = new UploadUtil(context);
                    mInstance.httpGetQiniuToken();
                }
            }
        }
        return mInstance;
    }

    private UpCompletionHandler mUpCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // The key goes to the uploaded or the failed list. Either way the handler gets an
            // empty message carrying no list, so it moves on to the next queued path.
            if (info.isOK()) {
                if (mImageUploadStateEvent != null) {
                    mImageUploadStateEvent.getUploadedKeyList().add(key);
                }
                mUploadHandler.sendEmptyMessage(0);
            } else {
                if (mImageUploadStateEvent != null) {
                    mImageUploadStateEvent.getFailUploadList().add(key);
                }
                mUploadHandler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * A null key in the event signals that the video upload failed.
     */
    private UpCompletionHandler mVideoUpCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            EventBus.getDefault().post(new VideoUploadStateEvent(info.isOK() ? key : null));
        }
    };
    /**
     * Posts the key on success and null on failure, like the video handler.
     */
    private UpCompletionHandler mAudioUpCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            String resultKey = null;
            if (info.isOK()) {
                resultKey = key;
            }
            EventBus.getDefault().post(new AudioUploadStateEvent(resultKey));
        }
    };

    /**
     * Shared by all three upload kinds; progress reports are ignored.
     */
    private UploadOptions mUploadOptions = new UploadOptions(null, null, false,
            new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {

                }
            }, null);

    /**
     * Collects the keys of the current image batch; each uploadImage(List) call replaces it.
     */
    private ImageUploadStateEvent mImageUploadStateEvent = null;
    // Uploads queued image paths one at a time; an empty message after the queue drains posts the result event
    private Handler mUploadHandler = new Handler() {
        // The queue and the flag are only touched inside handleMessage, on the handler's looper
        // thread.
        private Queue<String> pathQueue = new LinkedList<>();
        private boolean uploading;

        @Override
        public void handleMessage(Message msg) {
            // A batch arriving while an upload is in flight joins the queue.
            if (uploading && msg.obj != null) {
                pathQueue.addAll((List<String>) msg.obj);
                return;
            }
            // Trace for [a, b]: the queue becomes [a, b] and a is uploaded. Its completion message
            // finds [b] and uploads b. The next message finds an empty queue and no list, so the
            // event is posted with both keys.
            if (pathQueue.isEmpty()) {
                try {
                    List<String> pathList = (List<String>) msg.obj;
                    if (GZUtils.isEmptyCollection(pathList)) {
                        uploading = false;
                        EventBus.getDefault().post(mImageUploadStateEvent);
                        return;
                    } else {
                        pathQueue.addAll(pathList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            String getPath;
            uploading = true;
            getPath = pathQueue.poll();
            // Empty paths are skipped by messaging the handler again instead of uploading.
            if (TextUtils.isEmpty(getPath)) {
                sendEmptyMessage(0);
                return;
            }
            uploadImage(getPath);
        }
    };

    /**
     * Starts a batch with a fresh event and hands the list to the handler, so the paths upload one
     * at a time in list order.
     */
    public void uploadImage(List<String> pathList) {
        if (GZUtils.isEmptyCollection(pathList)) {
            return;
        }
        mImageUploadStateEvent = new ImageUploadStateEvent();
        Message msg = mUploadHandler.obtainMessage();
        msg.obj = pathList;
        mUploadHandler.sendMessage(msg);
    }

    /**
     * Its completion always messages the batch handler, so this is the step the queue drives.
     */
    public void uploadImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String token = mQiniuToken;
        String key = PictureCodeUtil.generatePic();
        mUploadManager.put(path, key, token, mUpCompletionHandler, mUploadOptions);
    }

    /**
     * The key is generated here and comes back in VideoUploadStateEvent.
     */
    public void uploadVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String token = mQiniuToken;
        String key = PictureCodeUtil.generateVideo();
        mUploadManager.put(path, key, token, mVideoUpCompletionHandler, mUploadOptions);
    }

    public void uploadAudio(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String token = mQiniuToken;
        String key = PictureCodeUtil.generateSound();
        mUploadManager.put(path, key, token, mAudioUpCompletionHandler, mUploadOptions);
    }

    /**
     * Success stores the token and posts it with true. Failure posts null with false and leaves
     * any earlier token in place.
     */
    public void httpGetQiniuToken() {
        HttpHelper httpHelper = HttpHelper.getInstance(mContext);
        httpHelper.asyncCall(httpHelper.getRequestApis().getQiniuToken(), new OnSimpleHttpStateListener<QiniuTokenModel>() {
            @Override
            public void onSuccess(Call<QiniuTokenModel> call, QiniuTokenModel result) {
                mQiniuToken = result.getData().getToken();
                EventBus.getDefault().post(new GetQiniuTokenEvent(mQiniuToken, true));
            }

            @Override
            public void onFailure(Call<QiniuTokenModel> call, HttpErrorBean errorBean) {
                EventBus.getDefault().post(new GetQiniuTokenEvent(null, false));
            }
        });
    }
}
