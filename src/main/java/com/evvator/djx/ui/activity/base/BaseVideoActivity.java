/*
 * Abstract base activity that binds a MyPLVideoView and its overlays, configures the player
 * through AVOptions and listener fields, and gives subclasses play, pause, replay and seek
 * helpers. initComponent, or initComponentByView for a custom layout, binds the views, builds the
 * MyMediaController and calls initVideoView; initListener then attaches the gesture and
 * control-click handlers. Player callbacks write back into shared state: the IO error count, the
 * current video id, the last seek position, and reused VideoStateEvent and VideoPlayEvent objects
 * posted on the default EventBus. Lifecycle methods resume, pause and stop playback, and each
 * VideoPlayEvent that reaches onEvent sets the keep-screen-on flag. Subclasses steer behaviour
 * through the overridable enable* hooks and isLiving at the end.
 */
package com.evvator.djx.ui.activity.base;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;
import com.evvator.djx.R;
import com.evvator.djx.bean.persistence.spf.VideoPlayHistory;
import com.evvator.djx.event.video.VideoPlayEvent;
import com.evvator.djx.event.video.VideoStateEvent;
import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.support.compat.CompatUtil;
import com.evvator.djx.support.utils.FileUtil;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.ui.dialog.media.PlayerControlDialog;
import com.evvator.djx.widget.video.MyMediaController;
import com.evvator.djx.widget.video.MyPLVideoView;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * initVideoListener returns early while mVideoView is null, so gesture and control listeners are
 * attached only after initComponent or initComponentByView has bound the video view.
 */
public abstract class BaseVideoActivity extends BaseListActivity {
    /**
     * 无效的视频id
     */
    public static final String INVALID_VIDEO_ID = "INVALID_VIDEO_ID";
    /**
     * 是否是直播流
     */
    protected boolean mIsLiveStreaming = false;
    /**
     * 手势显示布局区
     */
    protected AppCompatImageView mImgAdjust;
    /**
     * 手势显示布局区
     */
    protected ViewGroup mLayoutAdjust;
    /**
     * 手势显示布局区
     */
    protected TextView mTvProgressAdjust;
    /**
     * 视频播放控制布局
     */
    protected MyMediaController mMediaController;
    /**
     * 视频封面
     */
    protected ImageView mImgVideoCover;
    /**
     * 正在加载视频
     */
    protected View mLoadingView;
    /**
     * 视频视图
     */
    protected MyPLVideoView mVideoView;
    /**
     * 视频播放的设置项
     */
    protected AVOptions mOptions;
    /**
     * 视频播放布局
     */
    protected View mLayoutVideoRoot;
    /**
     * 内容布局
     */
    protected View mLayoutContent;
    /**
     * 当前的视频id
     */
    protected String mVideoId;
    /**
     * 屏幕的宽度
     */
    protected final int DISPLAY_WIDTH = GZUtils.getDisplayWidth();
	/**
	 * 播放IO错误次数
	 */
	private int mIOErrorNum = 0;
    /**
     * Single runnable that hides the gesture overlay; getAdjustRunnable creates it lazily and
     * reuses it for every delayed post.
     */
    private AdjustRunnable mAdjustRunnable;
    /**
     * 是否是第一次播放
     */
    protected boolean mIsFirstPlay = true;
    /**
     * 退出时的弹出Dialog
     */
    private GeneralDialog mExitDialog = null;
    /**
     * 视频恢复时的位置
     */
    protected VideoPlayHistory mBaseVideoHistory;
    /**
     * 本地操作导致播放状态的更改----拖拽了seekbar
     */
    private long mLastSeekPosition;
    /**
     * 是否允许发送缓冲状态等事件
     */
    private boolean mIsBufferEventEnable = false;
    /**
     * 视频的监听状态事件
     */
    private VideoStateEvent mVideoStateEvent;
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            // Each info callback goes first to the EventBus, but only if
            // setPlayStateEventEnable(true) was called, and then to the onVideoPLInfo hook.
            postPlayStateEvent(what, extra);
            onVideoPLInfo(what, extra);
            switch (what) {
                case 3:
                case 200:
                case 340:
                case 565:
                case 701:
                case 702:
                case 802:
                case 10002:
                case 10003:
                case 10004:
                case 10005:
                    break;
                default:
                    break;
            }
        }
    };
    private PLOnSeekCompleteListener mOnSeekCompleteListener = new PLOnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            // Clears the controller's seeking state when the player reports the seek done; with no
            // controller built, nothing happens.
            if (mMediaController != null) {
                mMediaController.setToSeekingState(false);
            }
        }
    };
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            // The error code is posted as both state and extra, passed to the onVideoError hook,
            // and then handled by value.
            postPlayStateEvent(errorCode, errorCode);
            onVideoError(errorCode);
            GZUtils.outPrintln("播放错误, errorCode = " + errorCode);
			switch (errorCode) {
				case -3:
					// For -3 the IO error counter is increased, showPoorNetwork may show a toast
					// for the new count, and false is returned instead of true.
					addIOError();
					showPoorNetwork();
					return false;
				case -2:
                    // After -2 the current id becomes INVALID_VIDEO_ID, so savePlayHistory skips
                    // it and a later play(videoId, path) with the old id is no longer treated as a
                    // duplicate.
                    mVideoId = INVALID_VIDEO_ID;
					Toast.makeText(getApplicationContext(), getString(R.string.fail_play), Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
            // Every code other than -3 returns true.
            return true;
        }
    };
    /**
     * 播放完成
     */
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            // Live streams ignore completion; otherwise the controller enters its completed state
            // and a not-playing VideoPlayEvent is posted, which clears keep-screen-on through
            // onEvent.
            if (!mIsLiveStreaming) {
                if (mMediaController != null) {
                    mMediaController.handleCompletion();
                    mMediaController.setCompletionState(true, false);
                }
                postVideoPlayEvent(false);
            }
        }
    };
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
        }
    };
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
        }
    };

    private PLOnVideoFrameListener mOnVideoFrameListener = new PLOnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {
            if (format == 2) {
                // to check ts information.
                String seiStr = bytesToHex(Arrays.copyOfRange(data, 19, 23));
                if (seiStr.equals("ts64")) {
                }
            }
        }
    };

    private PLOnAudioFrameListener mOnAudioFrameListener = new PLOnAudioFrameListener() {
        @Override
        public void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channels, int datawidth, long ts) {
        }
    };

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Read before anything else because initMediaController passes it to the controller and
        // initVideoView writes it into the live-streaming option.
        mIsLiveStreaming = isLiving();
        mLayoutContent = bindView(R.id.layout_content);
        mLayoutVideoRoot = bindView(R.id.layout_video_root);
        mLayoutAdjust = (ViewGroup) bindView(R.id.layout_adjust);
        mImgAdjust = (AppCompatImageView) bindView(R.id.img_adjust);
        mTvProgressAdjust = (TextView) bindView(R.id.tv_progress_adjust);
        mVideoView = (MyPLVideoView) bindView(R.id.video);
        // The controller is built before initVideoView, and only when enableInitCollector returns
        // true.
        if (enableInitCollector()) {
            initMediaController(false);
        }
        initVideoView();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // Listeners are attached here rather than in initComponent; they need mVideoView and, for
        // control clicks, mMediaController to exist already.
        initVideoListener();
    }

    /**
     * 通过指定布局初始化视频组件
     */
    public void initComponentByView(View layout) {
        if (layout == null) {
            return;
        }
        // Views are looked up inside the given layout instead of the activity; mLayoutContent is
        // not set on this path, so stateBarCompat does nothing unless it was bound elsewhere.
        mLayoutVideoRoot = layout.findViewById(R.id.layout_video_root);
        mLayoutAdjust = (ViewGroup) layout.findViewById(R.id.layout_adjust);
        mImgAdjust = (AppCompatImageView) layout.findViewById(R.id.img_adjust);
        mTvProgressAdjust = (TextView) layout.findViewById(R.id.tv_progress_adjust);
        mVideoView = (MyPLVideoView) layout.findViewById(R.id.video);
        initVideoView();
        // Unlike initComponent, the controller is built regardless of enableInitCollector, and
        // listeners are attached right away rather than waiting for initListener.
        initMediaController(false);
        initVideoListener();
    }


    /**
     * 是否保持屏幕常亮，播放时调用
     */
    protected void setKeepScreenOn(boolean keepScreenOn) {
        // Called from onEvent, so the window follows the playing flag of the last VideoPlayEvent
        // received.
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

	/**
	 * 增加IO Error错误码次数，直播流不计算
	 */
	private void addIOError() {
		// Live streams are not counted. The counter goes back to 0 near Integer.MAX_VALUE so the
		// increment never overflows; showPoorNetwork reads the count right after this call.
		if (mIsLiveStreaming) {
			return;
		}
		if (mIOErrorNum >= (Integer.MAX_VALUE - 100)) {
			mIOErrorNum = 0;
		}
		mIOErrorNum++;
        GZUtils.outPrintln("mIOErrorNum-->" + mIOErrorNum);
	}

	/**
	 * 重置IO Error错误码次数
	 */
	private void resetIOError() {
		mIOErrorNum = 0;
	}

	/**
	 * 显示网络不佳提示
	 */
	private void showPoorNetwork() {
		if (mIsLiveStreaming) {
			return;
		}
        // The toast shows only at counts 30 and 300; counts such as 29, 31 or 299 stay silent, so
        // a long run of failures does not repeat it on every error.
        if (mIOErrorNum == 30 || mIOErrorNum == 30 * 10) {
            showLongToast(getString(R.string.poor_network));
        }
	}

    /**
     * 初始化视频监听器
     */
    protected void initVideoListener() {
        if (mVideoView == null) {
            return;
        }
        mVideoView.setOnGestureControlListener(new MyPLVideoView.OnGestureControlListener() {
            @Override
            public void onSoundChange(int xChange, int percent) {
                // Both gesture callbacks only feed their percent into setAdjustValue, which
                // updates the overlay icon and text.
                setAdjustValue(AdjustTye.SOUND, percent);
            }

            @Override
            public void onBrightnessChange(float distanceY, int brightnessPercent) {
                // The gesture listener has already set the window brightness and gives its level
                // as a percent.
                setAdjustValue(AdjustTye.BRIGHTNESS, brightnessPercent);

            }

            @Override
            public void onTouchUp() {
                // Hides the overlay 300 ms after the finger lifts, and only when the overlay is
                // showing.
                if (mLayoutAdjust != null && mLayoutAdjust.getVisibility() == View.VISIBLE) {
                    mLayoutAdjust.postDelayed(getAdjustRunnable(), 300);
                }
            }

            @Override
            public boolean onClose() {
                // Without a controller the close request is reported as not handled.
                if (mMediaController == null) {
                    return false;
                }
                return mMediaController.handleClose();
            }
        });
        // Control-click handling is attached here too, so this method must run after the
        // controller exists.
        setMediaControllerListener();
    }

    /**
     * 初始化视频显示视图
     */
    protected void initVideoView() {
        if (mVideoView == null) {
            return;
        }
        // 第一次进入该页初始化
        if (enableInitCollector()) {
            // The loading view and cover are bound from the activity layout only when
            // enableInitCollector is true; the cover goes to the video view only if
            // enableCoverView returns true, otherwise it is hidden.
            mLoadingView = bindView(R.id.LoadingView);
            mVideoView.setBufferingIndicator(mLoadingView);
            // 配置视频封面
            mImgVideoCover = (ImageView) bindView(R.id.img_video_cover);
            if (mImgVideoCover != null) {
                if (enableCoverView()) {
                    mImgVideoCover.setVisibility(View.VISIBLE);
                    mVideoView.setCoverView(mImgVideoCover);
                } else {
                    mImgVideoCover.setVisibility(View.GONE);
                }
            }
        }
        // A fresh AVOptions replaces the previous one on every call, so a start-position set
        // earlier is dropped; rePlay therefore calls setStartPosition after this method.
        mOptions = new AVOptions();
        mOptions.setInteger("timeout", 10000);
        mOptions.setInteger("mediacodec", 2);
        mOptions.setInteger("fast-open", 1);
        mOptions.setInteger("accurate-seek", 1);
        mOptions.setInteger("live-streaming", mIsLiveStreaming ? 1 : 0);
        mOptions.setInteger("log-level", isDebug() ? 0 : 5);
        mVideoView.setAVOptions(mOptions);


        // The same listener fields are registered again on each call, so callbacks stay the same
        // when rePlay reinitializes the view.
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnVideoFrameListener(mOnVideoFrameListener);
        mVideoView.setOnAudioFrameListener(mOnAudioFrameListener);
        mVideoView.setOnSeekCompleteListener(mOnSeekCompleteListener);

        mVideoView.setLooping(false);

        // 正常播放速度
        mVideoView.setPlaySpeed(65537);
    }

    /**
     * 重置最后一次拖动的进度
     */
    private void resetLastSeekPosition() {
        // Called when a new video id starts, so a later rePlay begins at 0 instead of the previous
        // video's seek point.
        mLastSeekPosition = 0L;
    }

    /**
     * Acts only when a path was already set and the player is not playing: it stops playback,
     * rebuilds options and listeners, sets the start position to the last seek position (the long
     * is cast to int), then plays the same path again.
     */
    public void rePlay() {
        String videoPath = mVideoView.getVideoPath();
        if (!TextUtils.isEmpty(videoPath) && !mVideoView.isPlaying()) {
            stopPlay();
            initVideoView();
            setStartPosition((int) getLastSeekPosition());
            play(videoPath);
        }
    }


    public View getLoadingView() {
        return mLoadingView;
    }

    public ImageView getImgVideoCover() {
        return mImgVideoCover;
    }

    /**
     * 设置视频播放的开始位置，注意需要在rePlay()或者play(String)前调用
     */
    public void setStartPosition(int startPosition) {
        if (mOptions == null) {
            return;
        }
        // Negative positions are clamped, e.g. -500 becomes 0; before initVideoView has created
        // mOptions, the call is ignored.
        startPosition = Math.max(0, startPosition);
        mOptions.setInteger("start-position", startPosition);
    }


    /**
     * 视频是否在播放中
     */
    public boolean isPlaying() {
        if (mVideoView == null) {
            return false;
        }
        return mVideoView.isPlaying();
    }

    /**
     * 是否已经暂停
     */
    public boolean isPaused() {
        if (mVideoView == null) {
            return false;
        }
        // Any player state other than PAUSED reports false.
        return mVideoView.getPlayerState() == PlayerState.PAUSED;
    }

    public void play(String videoPath) {
        play(videoPath, false);
    }

    /**
     * The loading view is shown only on request. Unlike play(videoId, videoPath), this path
     * neither checks for a duplicate id nor resets the last seek position, which lets rePlay keep
     * its preset start.
     */
    public void play(String videoPath, boolean loading) {
        if (mVideoView == null) {
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            showShortToast(getString(R.string.error_video_disable));
            return;
        }
        if (loading) {
            showVideoLoading(true);
        }
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
        // Marks that playback has started at least once, which lets canResumePlay allow onResume
        // to restart the video.
        mIsFirstPlay = false;
        // The posted event reaches onEvent, which turns keep-screen-on on.
        postVideoPlayEvent(true);
    }

    /**
     * 显示加载播放视频Loading
     */
    private void showVideoLoading(boolean show) {
        if (mLoadingView == null) {
            return;
        }
        int visibility = show ? View.VISIBLE : View.GONE;
        mLoadingView.setVisibility(visibility);
    }


    /**
     * 播放某个视频，并记录视频ID，避免重复播放
     */
    public void play(String videoId, String videoPath) {
        if (mVideoView == null) {
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            showShortToast(getString(R.string.error_video_disable));
            return;
        }
        // Same id as the current one, including both being null: the call returns without
        // restarting the loaded video.
        if (TextUtils.equals(videoId, mVideoId)) {
            return;
        }
        mVideoId = videoId;
        mVideoView.setVideoPath(videoPath);
        mVideoView.start();
        mIsFirstPlay = false;
        postVideoPlayEvent(true);

        // A new video does not inherit the previous drag position.
        resetLastSeekPosition();
    }

    /**
     * 设置视频名称
     */
    public void setVideoName(String videoName) {
        if (mMediaController == null) {
            return;
        }
        mMediaController.setName(videoName);
    }

    /**
     * 显示或者隐藏视频播放的预览布局
     */
    protected void setVideoVisibility(boolean show) {
        if (mLayoutVideoRoot == null) {
            return;
        }
        mLayoutVideoRoot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置要改变的值
     */
    private void setAdjustValue(AdjustTye type, int level) {
        if (mLayoutAdjust == null) {
            return;
        }
        // An unknown type returns before the overlay is shown; only mLayoutAdjust is null-checked
        // here.
        switch (type) {
            case SOUND:
                mImgAdjust.setImageResource(R.drawable.vector_sound);
                break;
            case BRIGHTNESS:
                mImgAdjust.setImageResource(R.drawable.vector_brightness);
                break;
            default:
                return;
        }
        // A level of 40 is shown as "40%".
        String progress = level + "%";
        mTvProgressAdjust.setText(progress);
        mLayoutAdjust.setVisibility(View.VISIBLE);
    }

    private AdjustRunnable getAdjustRunnable() {
        if (mAdjustRunnable == null) {
            mAdjustRunnable = new AdjustRunnable();
        }
        return mAdjustRunnable;
    }

    /**
     * 获取视频缓存路径
     */
    public String getVideoCachePath() {
        // Any exception from the cache directory lookup is printed and turned into a null return,
        // so callers must handle null.
        try {
            return FileUtil.getInstance(getApplicationContext()).getVideoCacheDir();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 上个操作进度（是否有拖拽进度条）
     */
    public long getLastSeekPosition() {
        // Holds the value seekToProgress returned after the last seek-bar drag; it is 0 until a
        // drag happens and again after a new video id is played.
        return mLastSeekPosition;
    }

    /**
     * 初始化视频播放控制布局
     */
    private void initMediaController(boolean isFirstShow) {
        if (mVideoView == null) {
            return;
        }
        // Gesture adjusting on the video view follows enableMediaController; when it is false no
        // controller is built and mMediaController keeps whatever it held before.
        boolean enableMediaController = enableMediaController();
        mVideoView.setEnableAdjust(enableMediaController);
        if (!enableMediaController) {
            return;
        }
        // A new controller is created on every call, including configuration changes, and replaces
        // the one on the video view.
        mMediaController = new MyMediaController(mVideoView.getContext(), mIsLiveStreaming);
        mMediaController.setEnableFirstShow(isFirstShow);
        mMediaController.setEnableShow(true);
        mMediaController.setEnableFullScreen(enableFullScreen());
        mVideoView.setMediaController(mMediaController);
        mMediaController.setOnExposeSeekListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the seek bar's progress goes to seekToProgress, and its result
                // becomes the position rePlay restarts from.
                int percent = seekBar.getProgress();
                mLastSeekPosition = mMediaController.seekToProgress(percent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }


    /**
     * 是否进入意外状态
     */
    public boolean isStateException() {
        if (mMediaController == null) {
            return false;
        }
        long currentPosition = mMediaController.getCurrentPosition();
        long duration = mMediaController.getDuration();
        boolean isLive = mMediaController.isLiveStreaming();

        // Only a non-live stream reporting position 0 and duration -1 counts; any other
        // combination, or a missing controller, gives false.
        return currentPosition == 0 && duration == -1 && !isLive;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skipped while the activity is not showing.
        if (!isShowingActivity()) {
            return;
        }
        if (mMediaController != null) {
            // The controller is rebuilt for the new layout, so its pause flag is saved first and
            // written back after restoreState, and the click listener is set again because the new
            // controller starts without one.
            boolean isInitiativePause = mMediaController.isInitiativePause();
            initMediaController(true);
            mMediaController.refreshView();
            setMediaControllerListener();

            mMediaController.restoreState();
            mMediaController.setIsInitiativePause(isInitiativePause);
        }

        // The top padding follows the requested orientation, not newConfig.
        boolean isLandScape = isLandscape();
        stateBarCompat(isLandScape);
    }

    protected boolean isLandscape() {
        // Only an explicit SCREEN_ORIENTATION_LANDSCAPE request counts; other landscape request
        // values return false.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    protected MyMediaController getMyMediaController() {
        return mMediaController;
    }

    protected void setMediaControllerListener() {
        if (mMediaController == null) {
            return;
        }
        // Set again after each controller rebuild. btn_more hides the controller before opening
        // the control dialog, and its case then falls into default, which only breaks.
        mMediaController.setOnControlClickListener(new MyMediaController.OnControlClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_back:
                        onClickTitleBack();
                        break;
                    case R.id.btn_more:
                        if (mMediaController == null) {
                            return;
                        }
                        mMediaController.hideController();

                        showControlDialog();
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 点击Title的Back按钮
     */
    protected void onClickTitleBack() {
        CompatUtil.setDisplayOrientation(false, this);
    }

    private PlayerControlDialog mPlayerControlDialog;

    protected PlayerControlDialog showControlDialog() {
        // The dialog and its radio, dismiss and button listeners are created once and reused; the
        // checkbox listener is attached again on every call.
        if (mPlayerControlDialog == null) {
            mPlayerControlDialog = new PlayerControlDialog(this);
            mPlayerControlDialog.setDialogCheckListener(new PlayerControlDialog.DialogCheckListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (group.getId()) {
                        case R.id.rgp_speed:
                            setPlaySpeed(checkedId);
                            break;
                        case R.id.rgp_display_mode:
                            setDisplayMode(checkedId);
                            break;
                    }
                }
            });
            mPlayerControlDialog.getAlertDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissing the dialog hides the navigation bar again.
                    hideNavigationBar();
                }
            });
            mPlayerControlDialog.setOnAllClickListener(new BaseAlertDialog.OnAllClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_rotate:
                            rotateDisplay();
                            break;
                    }
                }
            });
        }
        mPlayerControlDialog.setOnAllCBCheckedListener(new PlayerControlDialog.OnAllCBCheckedListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.cb_mirror_switch:// 视频镜像翻转
                        mVideoView.setMirror(isChecked);
                        break;
                    default:
                        break;
                }
            }
        });
        mPlayerControlDialog.show();
        return mPlayerControlDialog;
    }

    /**
     * 播放画面旋转
     */
    protected void rotateDisplay() {
        // Adds 90 degrees to the current orientation; if the view rejects the new angle, the
        // display is set back to 0.
        int degrees = mVideoView.getDisplayOrientation() + 90;
        boolean valid = mVideoView.setDisplayOrientation(degrees);
        if (!valid) {
            mVideoView.setDisplayOrientation(0);
        }
    }

    /**
     * 设置播放速度
     */
    protected void setPlaySpeed(int checkedId) {
        // Maps the checked speed option to the value passed to the video view; an id not listed
        // leaves the speed unchanged. play_speed_1 uses the same value initVideoView sets by
        // default.
        switch (checkedId) {
            case R.string.play_speed_05:
                mVideoView.setPlaySpeed(65538);
                break;
            case R.string.play_speed_075:
                mVideoView.setPlaySpeed(196612);
                break;
            case R.string.play_speed_1:
                mVideoView.setPlaySpeed(65537);
                break;
            case R.string.play_speed_125:
                mVideoView.setPlaySpeed(327684);
                break;
            case R.string.play_speed_15:
                mVideoView.setPlaySpeed(196610);
                break;
        }
    }

    /**
     * 设置播放器的播放画面区域：全屏 16:9 4:3 或默认
     */
    protected void setDisplayMode(int checkedId) {
        int displayMode;
        // Any id other than the three listed falls back to mode 1.
        switch (checkedId) {
            case R.string.player_display_mode_full:
                displayMode = 2;
                break;
            case R.string.player_display_mode_169:
                displayMode = 3;
                break;
            case R.string.player_display_mode_43:
                displayMode = 4;
                break;
            default:
                displayMode = 1;
                break;
        }
        mVideoView.setDisplayAspectRatio(displayMode);
    }

    /**
     * 停止播放
     */
    protected void stopPlay() {
        if (mVideoView == null) {
            return;
        }
        mVideoView.stopPlayback();
    }

    /**
     * 播放
     */
    protected void play() {
        if (mVideoView == null) {
            return;
        }
        // Already playing: returns without posting an event, so repeated onResume calls post no
        // duplicates.
        if (mVideoView.isPlaying()) {
            return;
        }
        mVideoView.start();
        mIsFirstPlay = false;
        postVideoPlayEvent(true);
    }

    /**
     * 暂停播放
     */
    protected void pausePlay() {
        if (mVideoView == null) {
            return;
        }
        // Only a playing video is paused and reported, so onPause while stopped posts nothing.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            postVideoPlayEvent(false);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first lets the controller handle the close; if it does not, the
        // activity switches to portrait and stays open.
        if (isLandscape()) {
            if (mMediaController != null && mMediaController.handleClose()) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        // In portrait, leaving while a video plays needs confirmation through the exit dialog.
        if (isPlaying()) {
            showExitDialog();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 退出时的主动Dialog提示框
     */
    private void showExitDialog() {
        // The dialog is built once and confirming calls myFinish; the message is set after show on
        // every call.
        if (mExitDialog == null) {
            mExitDialog = new GeneralDialog(BaseVideoActivity.this);
            mExitDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override
                public void onOK() {
                    myFinish();
                }
            });
        }
        mExitDialog.show();
        mExitDialog.setMessage(getString(R.string.confirm_exit));
    }

    protected void stateBarCompat(boolean isLandScape) {
        if (mLayoutContent == null) {
            return;
        }
        // Left, right and bottom padding are kept; only the top changes, 0 in landscape and
        // toolbar_padding_top otherwise.
        int paddingLeft = mLayoutContent.getPaddingLeft();
        int paddingRight = mLayoutContent.getPaddingRight();
        int paddingBottom = mLayoutContent.getPaddingBottom();
        int paddingTop = isLandScape ? 0 : getResources().getDimensionPixelOffset(R.dimen.toolbar_padding_top);
        mLayoutContent.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }


    /**
     * 设置是否允许状态事件处理
     */
    public void setPlayStateEventEnable(boolean enable) {
        mIsBufferEventEnable = enable;
    }

    /**
     * 发送视频状态监听事件
     */
    private void postPlayStateEvent(int what, int extra) {
        // Nothing is posted until setPlayStateEventEnable(true) is called.
        if (!mIsBufferEventEnable) {
            return;
        }
        // One VideoStateEvent instance is reused and changed in place, so a subscriber that keeps
        // it sees later values.
        if (mVideoStateEvent == null) {
            mVideoStateEvent = new VideoStateEvent(what, extra);
        } else {
            mVideoStateEvent.setExtra(extra);
            mVideoStateEvent.setState(what);
        }
        EventBus.getDefault().post(mVideoStateEvent);
    }

    /**
     * byte数组转换成16进制字符串
     */
    private String bytesToHex(byte[] bytes) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        // Each byte becomes two uppercase hex digits, high nibble first; e.g. 0x3F gives "3F".
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * 保存播放历史
     */
    protected void savePlayHistory(VideoPlayHistory videoPlayHistory) {
        // Null histories and ones carrying INVALID_VIDEO_ID are not stored.
        if (videoPlayHistory == null || INVALID_VIDEO_ID.equals(videoPlayHistory.getVideoId())) {
            return;
        }
        // With no current id but a restored mBaseVideoHistory that has one, the passed object is
        // overwritten with that history's position, duration, id and name, so the saved record
        // points at the restored video.
        if (mVideoId == null && mBaseVideoHistory != null) {
            String videoId = mBaseVideoHistory.getVideoId();
            if (videoId != null) {
                videoPlayHistory.setCurrentPosition(mBaseVideoHistory.getCurrentPosition());
                videoPlayHistory.setDuration(mBaseVideoHistory.getDuration());
                videoPlayHistory.setVideoId(videoId);
                videoPlayHistory.setVideoName(mBaseVideoHistory.getVideoName());
            }
        }
        // The same record is written both as the global and the per-video history.
        AppCacheControl cacheControl = getAppCacheControl();
        cacheControl.setGlobalVideoHistory(videoPlayHistory);
        cacheControl.setVideoHistory(videoPlayHistory);
    }

    /**
     * 根据播放器所处状态，可判断是否可重新播放
     */
    public boolean canResumePlay() {
        // Nothing has been played yet, so onResume must not start playback.
        if (mIsFirstPlay) {
            return false;
        }
        // Without a controller, resuming is always allowed; with one, a pause flagged by
        // isInitiativePause blocks it.
        if (mMediaController == null) {
            return true;
        }
        return !mMediaController.isInitiativePause();
    }

    public long getCurrentPosition() {
        if (mVideoView == null) {
            return 0;
        }
        return mVideoView.getCurrentPosition();
    }

    public long getDuration() {
        if (mVideoView == null) {
            return 0;
        }
        return mVideoView.getDuration();
    }

    public String getCurrentVideoId() {
        return mVideoId;
    }

    /**
     * 获取系统的TelephonyManager
     */
    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }

    /**
     * Hides the gesture overlay when run. If removeMessage was called first, that one run is
     * skipped and the flag is cleared, so the next run hides normally.
     */
    private class AdjustRunnable implements Runnable {
        /**
         * 是否移除标志
         */
        private boolean isRemoveMessage = false;

        @Override
        public void run() {
            if (isRemoveMessage) {
                isRemoveMessage = false;
                return;
            }
            if (mLayoutAdjust == null) {
                return;
            }
            mLayoutAdjust.setVisibility(View.GONE);
            isRemoveMessage = false;
        }

        public void removeMessage() {
            isRemoveMessage = true;
        }
    }


    private VideoPlayEvent mVideoPlayEvent = null;

    /**
     * 播放视频事件
     */
    private void postVideoPlayEvent(boolean isPlaying) {
        // One VideoPlayEvent instance is reused for every post; only its playing flag changes.
        if (mVideoPlayEvent == null) {
            mVideoPlayEvent = new VideoPlayEvent();
        }
        mVideoPlayEvent.setPlaying(isPlaying);
        EventBus.getDefault().post(mVideoPlayEvent);
    }

    @Subscribe
    public void onEvent(VideoPlayEvent videoPlayEvent) {
        // Any VideoPlayEvent delivered here, including ones this activity posts, sets
        // keep-screen-on to its playing state.
        setKeepScreenOn(videoPlayEvent.isPlaying());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts only when canResumePlay allows it; onPause always tries to pause, and
        // onDestroy stops the player.
        if (!canResumePlay()) {
            return;
        }
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlay();
    }

    enum AdjustTye {
        SOUND, BRIGHTNESS
    }

    /**
     * 视频是否是直播流
     */
    public boolean isLiving() {
        // The default false means non-live: IO errors are counted, completion is handled and the
        // live-streaming option is 0.
        return false;
    }


    /**
     * 是否允许自动播放
     */
    protected boolean isAutoPlay() {
        return false;
    }

    /**
     * 是否允许初始化收集器
     */
    protected boolean enableInitCollector() {
        // When false, initComponent builds no controller and initVideoView binds neither the
        // loading view nor the cover.
        return true;
    }

    /**
     * 视频播放中的一些错误码，可在回调方法中进行特殊处理
     */
    public void onVideoError(int errorCode) {
    }

    /**
     * 视频播放过程中的一个信息，可在回调方法中进行特殊处理
     */
    public void onVideoPLInfo(int what, int extra) {
    }

    /**
     * 是否能启动缓存视频配置
     */
    public boolean enableVideoCache() {
        return false;
    }

    /**
     * 是否显示封面，默认不显示，直接显示Loading
     */
    public boolean enableCoverView() {
        // The cover is shown and handed to the video view only when this returns true.
        return false;
    }

    /**
     * 是否允许全屏幕切换
     */
    public boolean enableFullScreen() {
        // Passed to each controller built in initMediaController.
        return true;
    }

    /**
     * 是否允许播放控制布局
     */
    public boolean enableMediaController() {
        // When false, no controller is created and gesture adjusting is disabled on the video
        // view.
        return true;
    }
}
