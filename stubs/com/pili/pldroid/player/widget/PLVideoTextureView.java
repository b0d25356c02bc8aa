// Stand-in for the PLDroid player view com.pili.pldroid.player.widget.PLVideoTextureView. Nothing
// is decoded or drawn: the view takes a path, and start() reports buffering start, buffering end
// and rendering start through the info listener on the main thread. A file (not a live stream,
// AVOptions "live-streaming" 0) holds nothing to play, so it then completes.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private String mVideoPath;
    private AVOptions mOptions = new AVOptions();
    private PlayerState mState = PlayerState.IDLE;
    private boolean mPrepared = false;
    private long mPosition = 0;
    private int mDisplayOrientation = 0;

    private View mBufferingIndicator;
    private View mCoverView;

    private PLOnInfoListener mOnInfoListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnSeekCompleteListener mOnSeekCompleteListener;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAVOptions(AVOptions options) {
        mOptions = options;
    }

    public void setVideoPath(String path) {
        stopPlayback();
        mVideoPath = path;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public PlayerState getPlayerState() {
        return mState;
    }

    @Override
    public void start() {
        if (mVideoPath == null) {
            return;
        }
        if (!mPrepared) {
            prepare();
        } else if (mState == PlayerState.PAUSED) {
            playing();
        } else if (mState == PlayerState.COMPLETED) {
            mPosition = 0;
            playing();
        }
    }

    /**
     * 模拟打开数据源：缓冲开始 -> 缓冲结束 -> 开始渲染
     */
    private void prepare() {
        mState = PlayerState.PREPARING;
        mPosition = mOptions.getInteger("start-position");
        setVisible(mBufferingIndicator, true);
        notifyInfo(PLOnInfoListener.MEDIA_INFO_BUFFERING_START);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                setVisible(mBufferingIndicator, false);
                setVisible(mCoverView, false);
                notifyInfo(PLOnInfoListener.MEDIA_INFO_BUFFERING_END);
                notifyInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START);
                // 准备期间被暂停时保持暂停
                if (mState == PlayerState.PREPARING) {
                    playing();
                }
            }
        });
    }

    private void playing() {
        mState = PlayerState.PLAYING;
        // A source that is not a live stream is marked complete on the next main-thread turn after
        // play starts. The real player plays the file to its end first.
        if (mOptions.getInteger("live-streaming") == 1) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != PlayerState.PLAYING) {
                    return;
                }
                mState = PlayerState.COMPLETED;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });
    }

    private void notifyInfo(final int what) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(what, 0);
                }
            }
        });
    }

    private void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void pause() {
        if (mState == PlayerState.PLAYING || mState == PlayerState.PREPARING) {
            mState = PlayerState.PAUSED;
        }
    }

    public void stopPlayback() {
        mHandler.removeCallbacksAndMessages(null);
        mState = PlayerState.IDLE;
        mPrepared = false;
        mPosition = 0;
        setVisible(mBufferingIndicator, false);
    }

    @Override
    public boolean isPlaying() {
        return mState == PlayerState.PLAYING;
    }

    /**
     * 没有解码，时长为 0
     */
    @Override
    public long getDuration() {
        // The duration is always 0 in this stub, while the PLDroid player's view reports the
        // length of the opened media.
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        // The position here changes only on start, seek and stop and never moves forward during
        // play, unlike the real player, whose position follows playback.
        return mPosition;
    }

    @Override
    public void seekTo(long pos) {
        // A seek here only stores the position and reports seek complete. Nothing is read or
        // shown, while the real player jumps to that point in the media.
        mPosition = pos;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    @Override
    public int getBufferPercentage() {
        return mPrepared ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    public void setMediaController(IMediaController controller) {
        if (controller == null) {
            return;
        }
        controller.setMediaPlayer(this);
        controller.setAnchorView(this);
    }

    public void setBufferingIndicator(View view) {
        mBufferingIndicator = view;
    }

    public void setCoverView(View view) {
        mCoverView = view;
    }

    // 以下设置只影响画面，而这里没有画面

    public void setLooping(boolean looping) {
    }

    /**
     * Play speed, mirror and aspect ratio are ignored by this stub. The real view applies them to
     * playback and to the picture.
     */
    public void setPlaySpeed(int speed) {
    }

    public void setMirror(boolean mirror) {
    }

    public void setDisplayAspectRatio(int ratio) {
    }

    public int getDisplayOrientation() {
        return mDisplayOrientation;
    }

    /**
     * 只接受 0、90、180、270
     */
    public boolean setDisplayOrientation(int degrees) {
        if (degrees < 0 || degrees >= 360 || degrees % 90 != 0) {
            return false;
        }
        mDisplayOrientation = degrees;
        return true;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    // 没有解码、没有出错：以下监听不会被回调

    public void setOnErrorListener(PLOnErrorListener listener) {
    }

    /**
     * These listeners are not stored here, so they never fire. The real player reports buffering
     * percent, video size changes and decoded audio and video frames through them.
     */
    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
    }

    public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
    }
}
