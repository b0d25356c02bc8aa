/*
 * Runs a one-to-one class screen that combines a shared whiteboard with a two-way camera call.
 * After a short delay, the screen sets up the RTC engine, the whiteboard SDK and the tool bar,
 * then asks the server to start the lesson. The server's reply supplies the room id and tokens
 * that start() uses to join both rooms. Whiteboard room callbacks keep the page label and page
 * buttons up to date. Tool buttons change the shared member state. Chosen photos are uploaded, and
 * the upload result event inserts the image into the board. Capture stops in onPause and restarts
 * in onResume, and everything is released in onDestroy.
 */
package com.evvator.djx.ui.activity.one2one;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dhc.gallery.GalleryHelper;
import com.herewhite.sdk.AbstractRoomCallbacks;
import com.herewhite.sdk.CommonCallbacks;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.WhiteboardView;
import com.herewhite.sdk.domain.ImageInformationWithUrl;
import com.herewhite.sdk.domain.MemberState;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.Scene;
import com.herewhite.sdk.domain.SceneState;
import com.herewhite.sdk.domain.ViewMode;
import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNSurfaceView;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNVideoFormat;
import com.qiniu.droid.rtc.model.QNAudioDevice;
import com.evvator.djx.R;
import com.evvator.djx.bean.action.ActionBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.one2one.ClassesBeginParam;
import com.evvator.djx.bean.one2one.ClassesBeginBean;
import com.evvator.djx.event.other.GetQiniuTokenEvent;
import com.evvator.djx.event.other.ImageUploadStateEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.one2one.ClassesBeginModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.BitmapUtil;
import com.evvator.djx.support.utils.FileUtil;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.qiniu.UploadUtil;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.ui.dialog.MenuListAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 一对一上课
 *
 */
public class BeginningClassActivity extends BaseActivity {
    private String mScheduleId;// 排课id
    //流程：1、init rtc 2、加入白板房间 3、加入rtc房间
    private LinearLayout mLayoutToolRoot, mLayoutTool;
    private WhiteboardView mWhiteboardView;
    private WhiteSdk mWhiteSdk;
    private Room mRoom;
    private View mBtnSelector, mBtnPencil, mBtnEraser, mBtnNext, mBtnLast, mBtnPenColor;
    private PopupWindow mPenSizePop, mPenColorPop;
    /**
     * Pen widths in pixels, smallest first; index 0 is the default width set once the whiteboard
     * room is joined.
     */
    private final Integer[] PenSizeArray = new Integer[]{GZUtils.dp2px(2), GZUtils.dp2px(5), GZUtils.dp2px(8)};//画笔粗细数组
    /**
     * Each entry is one RGB triple; it becomes an int[] stroke color for the room and a Color.rgb
     * fill for its swatch, and entry 0 is the default color.
     */
    private final Integer[][] PenColorArray = new Integer[][]{{0, 0, 0}, {255, 255, 255}, {128, 128, 128}, {255, 0, 0}, {0, 255, 0}, {255, 255, 0}, {0, 0, 255}, {128, 0, 128}, {255, 165, 0}};//RGB数组
    /**
     * Scene directory that every page is created in; switchPage and addPage build paths as this
     * prefix plus "/" plus the scene name.
     */
    private final String SCENE_DIR = "/NewPage";
    private CheckBox mCbToggle;
    private TextView mTvPage;
    private QNSurfaceView mVideoTeacher;
    private QNSurfaceView mVideoStudent;
    /**
     * Replaced by the server reply in start(); the reconnect path in onError rejoins with whatever
     * value this holds at that moment.
     */
    private String mRTCToken = "YOUR_QINIU_RTC_TOKEN";
    private String APP_IDENTIFIER = "YOUR_WHITE_APP_IDENTIFIER";//项目id
    /**
     * Overwritten together with mRoomToken in start() before the whiteboard room is joined.
     */
    private String mUUID = "YOUR_WHITE_ROOM_UUID";//临时roomUuid
    private String mRoomToken = "YOUR_WHITE_ROOM_TOKEN";
    private UploadUtil mUploadUtil;
    private QNRTCEngine mRTCEngine;
    /**
     * Flipped by CameraSwitchCallback on each completed switch and read in onResume to restore the
     * chosen camera.
     */
    boolean mIsFrontCamera = true;
    private QNTrackInfo mLocalVideoTrack, mLocalAudioTrack;//本地音视频轨道
    private GeneralDialog mExitDialog, mErrorTokenDialog;
    /**
     * Pixel size of the last chosen image, or null until one is chosen; getImageSize falls back to
     * a fixed size while null.
     */
    private int[] mImageSize = null;

    @Override
    protected void getIntentData(Bundle bundle) {
        mScheduleId = getIntent().getStringExtra("scheduleId");
    }


    @Override
    protected void initComponent(Bundle bundle) {
        mLayoutToolRoot = (LinearLayout) bindView(R.id.layout_tool_root);
        mLayoutTool = (LinearLayout) bindView(R.id.layout_tool);
        mWhiteboardView = (WhiteboardView) bindView(R.id.wbv);
        mCbToggle = (CheckBox) bindView(R.id.cb_toggle);
        mTvPage = (TextView) bindView(R.id.tv_page);
        mVideoTeacher = (QNSurfaceView) bindView(R.id.video_teacher);
        mVideoStudent = (QNSurfaceView) bindView(R.id.video_student);
    }

    @Override
    protected void initListener(Bundle bundle) {
        mCbToggle.setOnCheckedChangeListener((buttonView, isChecked) -> toggleToolAnimation(isChecked ? View.GONE : View.VISIBLE));
    }

    @Override
    protected void initData(Bundle bundle) {
        setPageNum(1, 1);
        mWhiteboardView.setBackgroundColor(Color.TRANSPARENT);
        //延时初始化(视频与圆角裁切)
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // View outlines and clipToOutline need API 21, so below that the video views stay
                // square.
                if (Build.VERSION.SDK_INT >= 21) {
                    RoundOutlineProvider provider = new RoundOutlineProvider(GZUtils.dp2px(8));
                    //学生
                    mVideoStudent.setOutlineProvider(provider);
                    mVideoStudent.setClipToOutline(true);
                    //老师
                    mVideoTeacher.setOutlineProvider(provider);
                    mVideoTeacher.setClipToOutline(true);
                }
                //初始化七牛云上传工具
                mUploadUtil = UploadUtil.getInstance(getApplicationContext());
                //初始化 rtc
                initRTC();
                //初始化白板
                initWhiteBoard();
                //初始化工具
                initTool();
                //初始化工具状态
                updateToolsState("pencil");
                //请求开启一对一上课
                httpStart(mScheduleId);
            }
        }, 260);
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setEnableToolbarDivider(false);
    }


    @Override
    protected void onDataErrorClick() {
        // The error page's retry repeats the same start request with the schedule id read from the
        // intent.
        httpStart(mScheduleId);
    }

    //设置保持屏幕常亮
    private void setKeepScreenOn(boolean keepOn) {
        if (keepOn) {
            //保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            //关闭屏幕常亮
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 释放rtc
     */
    private void releaseRTC() {
        // Guards against a destroy that happens before the delayed setup has created the engine.
        if (mRTCEngine == null) {
            return;
        }
        mRTCEngine.leaveRoom();
        mRTCEngine.destroy();
    }

    /**
     * 加入RTC房间
     */
    private void joinRTCRoom(String token) {
        mRTCEngine.joinRoom(token);
    }

    /**
     * 初始化 rtc
     */
    private void initRTC() {
        // One 640 by 480 format is used for encoding, for preview and for the local video track,
        // so what the user sees matches what is sent.
        QNVideoFormat format = new QNVideoFormat(640, 480, 20);

        QNRTCSetting setting = new QNRTCSetting();
        // Front camera first, which is why mIsFrontCamera starts as true; the bitrates work out to
        // 800 kbps for video and 100 kbps for audio.
        setting.setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT)
                .setHWCodecEnabled(true)
                .setMaintainResolution(false)
                .setDefaultAudioRouteToSpeakerphone(true)
                .setVideoBitrate(800 * 1000)
                .setAudioBitrate(100 * 1000)
                .setLowAudioSampleRateEnabled(false)
                .setAEC3Enabled(false)
                .setVideoEncodeFormat(format)
                .setVideoPreviewFormat(format);
        // 创建 RTCEngine 实例
        mRTCEngine = QNRTCEngine.createEngine(getApplicationContext(), setting);
        // 设置事件监听器
        mRTCEngine.setEventListener(new QNRTCEngineEventListener() {
            @Override
            public void onRemotePublished(String userId, List<QNTrackInfo> List) {
            }

            @Override
            public void onSubscribed(String remoteUserId, List<QNTrackInfo> trackInfoList) {
                // 需要自行订阅
                for (QNTrackInfo trackInfo : trackInfoList) {
                    // 远端视频轨道
                    if (trackInfo.isVideo() && !"screen".equals(trackInfo.getTag())) {
                        //渲染到老师窗口
                        mRTCEngine.setRenderWindow(trackInfo, mVideoTeacher);
                    }
                }
            }

            @Override
            public void onMessageReceived(QNCustomMessage qnCustomMessage) {
            }

            @Override
            public void onRemoteStatisticsUpdated(List<QNStatisticsReport> statisticsReports) {
            }

            @Override
            public void onStatisticsUpdated(QNStatisticsReport statisticsReport) {
            }

            @Override
            public void onCreateMergeJobSuccess(String mergeJobID) {
            }

            @Override
            public void onRemoteUserLeft(String userID) {
                //老师退出
                mVideoTeacher.clearImage();
            }

            @Override
            public void onKickedOut(String errorMessage) {
            }

            @Override
            public void onRemoteUserMuted(String remoteUserId, List<QNTrackInfo> trackInfoList) {
            }

            @Override
            public void onRemoteUserJoined(String remoteUserId, String userData) {
            }

            @Override
            public void onRoomLeft() {
            }

            @Override
            public void onAudioRouteChanged(QNAudioDevice routeDevice) {
            }

            @Override
            public void onRemoteUnpublished(String userID, List<QNTrackInfo> infoList) {
            }

            @Override
            public void onRoomStateChanged(QNRoomState qnRoomState) {
                // Only the first CONNECTED state publishes. Capture starts first so the master
                // audio and video tracks built below carry data when they are published.
                if (qnRoomState == QNRoomState.CONNECTED) {//加入房间，发布自己的音视频
                    //开始采集音视频
                    mRTCEngine.startCapture();
                    //发布自己的音视频
                    mRTCEngine.publishTracks(Arrays.asList(mLocalAudioTrack, mLocalVideoTrack));
                    setKeepScreenOn(true);//设置屏幕常亮
                    GZUtils.outPrintln("七牛RTC成功加入房间");
                }
            }

            @Override
            public void onError(int errorCode, String description) {
                // Most codes only log a message. Codes 20111 and 10004 rejoin after one second
                // with the current mRTCToken, and code 10002 shows the expired-token dialog, whose
                // OK button closes the screen.
                switch (errorCode) {
                    case 10011:
                        GZUtils.outPrintln("房间人数已满!");
                        break;
                    case 10022:// 不允许同一用户重复加入
                        GZUtils.outPrintln("不允许同一用户重复加入");
                        break;
                    case 20503:
                        GZUtils.outPrintln("请检查摄像头权限，或者被占用");
                        break;
                    case 10001:
                    case 20103:
                        GZUtils.outPrintln("roomToken 错误，请检查后重新生成，再加入房间");
                        break;
                    case 20500:
                        // The same publish failure gets a different log message depending on
                        // whether the engine is already in the room.
                        if (mRTCEngine.getRoomState() == QNRoomState.CONNECTED || mRTCEngine.getRoomState() == QNRoomState.RECONNECTED) {//已经加入房间
                            GZUtils.outPrintln("发布失败: " + description);
                        } else {
                            GZUtils.outPrintln("发布失败，请加入房间发布: " + description);
                        }
                        break;
                    case 10053:
                        GZUtils.outPrintln("请检查参数设置:" + description);
                        break;
                    case 10051:
                        GZUtils.outPrintln("请检查用户权限:" + description);
                        break;
                    case 20111:
                    case 10004:
                        if (errorCode == 10004) {
                            GZUtils.outPrintln("ERROR_RECONNECT_TOKEN_ERROR 即将重连，请注意网络质量！");
                        }
                        if (errorCode == 20111) {
                            GZUtils.outPrintln("ERROR_AUTH_FAIL 即将重连");
                        }
                        //需要重新加入房间
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 重新加入房间
                                mRTCEngine.joinRoom(mRTCToken);
                            }
                        }, 1000);
                        break;
                    case 10002:
                        // 请重新生成 token
                        GZUtils.outPrintln("roomToken过期");
                        showErrorTokenDialog();
                        break;
                    case 10005:
                        GZUtils.outPrintln("房间被关闭");
                        break;
                    default:
                        // 其余错误仅提供通用的错误提示
                        GZUtils.outPrintln("errorCode:" + errorCode + " description:" + description);
                        break;
                }
            }
        });
        //本地视频点击切换摄像头
        mVideoStudent.setOnClickListener(view -> mRTCEngine.switchCamera(new CameraSwitchCallback(BeginningClassActivity.this)));

        // 创建视频track,设置为master
        mLocalVideoTrack = mRTCEngine.createTrackInfoBuilder()
                .setVideoEncodeFormat(format)
                .setSourceType(QNSourceType.VIDEO_CAMERA)
                .setMaster(true)
                .create();

        // 创建音频track,设置为master
        mLocalAudioTrack = mRTCEngine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.AUDIO)
                .setMaster(true)
                .create();

        // 创建RTCEngine之后即可预览摄像头
        mRTCEngine.setRenderWindow(mLocalVideoTrack, mVideoStudent);
    }

    private void setPageNum(int page, int total) {
        mTvPage.setText(getString(R.string.format_white_board_page, page, total));
    }

    /**
     * 切换底部工具的动画效果
     */
    private void toggleToolAnimation(int visibility) {
        float from, to;
        // Slide distance is the tool bar width minus the toggle width, so the toggle stays on
        // screen when the bar hides. For example, a 600 px bar with a 60 px toggle moves 540 px to
        // the right.
        final int width = mLayoutToolRoot.getWidth() - mCbToggle.getWidth();
        // VISIBLE slides from the hidden offset back to 0; any other value slides from 0 out to
        // the offset. The checked toggle passes GONE, which hides the bar.
        if (visibility == View.VISIBLE) {
            from = width;
            to = 0;
        } else {
            from = 0;
            to = width;
        }
        ObjectAnimator.ofFloat(mLayoutToolRoot, "translationX", from, to)
                .setDuration(300)
                .start();
    }

    /**
     * 初始化白板
     */
    private void initWhiteBoard() {
        WhiteSdkConfiguration configuration = new WhiteSdkConfiguration(APP_IDENTIFIER, false);
        mWhiteSdk = new WhiteSdk(mWhiteboardView,
                this,
                configuration,
                new CommonCallbacks() {
                    @Override
                    public String urlInterrupter(String sourceUrl) {
                        // Returns each resource URL unchanged, so the SDK loads it as is.
                        return sourceUrl;
                    }

                    @Override
                    public void sdkSetupFail(SDKError error) {
                    }

                    @Override
                    public void onPPTMediaPlay() {
                    }

                    @Override
                    public void onPPTMediaPause() {
                    }

                    @Override
                    public void throwError(Object errorObj) {
                    }
                });

    }

    /**
     * 加入白板房间
     */
    private void joinRoom(String uuid, String roomToken) {
        //实时房间
        mWhiteSdk.joinRoom(new RoomParams(uuid, roomToken), new AbstractRoomCallbacks() {
            @Override
            public void onPhaseChanged(RoomPhase roomPhase) {
                GZUtils.outPrintln("onPhaseChanged-->" + roomPhase);
            }

            @Override
            public void onRoomStateChanged(RoomState modifyState) {
                // Every room state change refreshes the page label and the previous and next
                // buttons, including changes made by other members.
                updatePageNum();//更新白板页码
                GZUtils.outPrintln("onRoomStateChanged-->" + modifyState);
            }
        }, new Promise<Room>() {
            @Override
            public void then(Room room) {
                mRoom = room;
                //初始化工具状态
                mRoom.setViewMode(ViewMode.Follower);//学生只能观察
                // Sets the pencil with the first width and first color. This needs mRoom, so it
                // can only run once the join has succeeded.
                initToolState();
                toMain();
            }

            @Override
            public void catchEx(SDKError error) {
                // Keeping mRoom null makes every tool button click return early and leaves the
                // error page shown.
                mRoom = null;
                toError();
            }
        });
    }

    /**
     * 初始化工具状态
     */
    private void initToolState() {
        // 设置初始为铅笔
        pencil(PenSizeArray[0], GZUtils.toIntArray(PenColorArray[0]));
    }

    /**
     * 初始化工具栏
     */
    private void initTool() {
        LayoutHelper.getInstance(getApplicationContext())
                .setLinearLayoutData(mLayoutTool,
                        getToolData(),
                        GZUtils.dp2px(8),
                        new LayoutHelper.ItemManualAdapter<ActionBean>() {
                            @Override
                            public View getItemView(ActionBean actionBean) {
                                return generateToolBtn(actionBean);
                            }

                            @Override
                            public void onItemBind(View itemView, ActionBean data, int position) {
                                // Each button's view id is the resource id of its ActionBean, set
                                // in generateToolBtn, so the ids double as tool keys both here and
                                // in onClick.
                                int rid = itemView.getId();
                                switch (rid) {
                                    case R.drawable.selector_bg_white_board_choice:
                                        mBtnSelector = itemView;
                                        break;
                                    case R.drawable.selector_bg_white_board_paint:
                                        mBtnPencil = itemView;
                                        break;
                                    case R.drawable.selector_bg_white_board_eraser:
                                        mBtnEraser = itemView;
                                        break;
                                    case R.drawable.selector_bg_white_board_next:
                                        mBtnNext = itemView;
                                        break;
                                    case R.drawable.selector_bg_white_board_last:
                                        mBtnLast = itemView;
                                        break;
                                    case R.mipmap.white_board_paint_color:
                                        mBtnPenColor = itemView;
                                        break;
                                    default:
                                        break;
                                }
                                itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Ignores taps until the whiteboard room has been joined.
                                        if (mRoom == null) {
                                            return;
                                        }
                                        int id = v.getId();
                                        switch (id) {
                                            case R.drawable.selector_bg_white_board_choice:
                                                selector();
                                                break;
                                            case R.drawable.selector_bg_white_board_paint:
                                                showPenSizePop();
                                                break;
                                            case R.mipmap.white_board_paint_color:
                                                showPenColorPop();
                                                break;
                                            case R.drawable.selector_bg_white_board_eraser:
                                                eraser();
                                                break;
                                            case R.drawable.selector_bg_white_board_last:
                                                switchPage(false);
                                                break;
                                            case R.drawable.selector_bg_white_board_next:
                                                switchPage(true);
                                                break;
                                            case R.mipmap.white_board_add_image:
                                                showCameraAlbumDialog();
                                                break;
                                            case R.mipmap.white_board_add_page:
                                                addPage(null);
                                                break;
                                            case R.mipmap.white_board_clean:
                                                // Clears the current scene for all members; the true
                                                // argument is passed straight to the SDK.
                                                mRoom.cleanScene(true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                            }
                        });
    }

    /**
     * 切换页码
     *
     * @param isNext true：下一页，false：上一页
     */
    private void switchPage(boolean isNext) {
        if (mRoom == null) {
            return;
        }
        Scene[] scenes = mRoom.getScenes();
        int count = scenes.length;
        // Moves one step from the current scene index and changes nothing at either end. For
        // example, with 3 scenes and index 2, next gives 3, which is out of range, so nothing
        // happens.
        int index = mRoom.getSceneState().getIndex();
        if (isNext) {
            index++;
        } else {
            index--;
        }
        if (index >= 0 && index < count) {
            mRoom.setScenePath(SCENE_DIR + "/" + scenes[index].getName());
        }
    }

    /**
     * 添加页码
     *
     * @param position null then add tail
     */
    private void addPage(Integer position) {
        final Integer pos;
        if (position == null) {
            // A null position becomes Integer.MAX_VALUE, which is passed to putScenes as the index
            // so that the page goes at the end.
            pos = Integer.MAX_VALUE;
        } else {
            pos = position;
        }
        // The page name is the current time in milliseconds, and the new page is opened right
        // after it is inserted.
        String sceneName = "" + System.currentTimeMillis();
        mRoom.putScenes(SCENE_DIR,
                new Scene[]{new Scene(sceneName)},
                pos);
        mRoom.setScenePath(SCENE_DIR + "/" + sceneName);
    }

    /**
     * 更新页码
     */
    private void updatePageNum() {
        mRoom.getScenes(new Promise<Scene[]>() {
            @Override
            public void then(Scene[] scenes) {
                // The index shown is zero-based in the room and shown one-based. For example,
                // index 1 of 4 scenes shows page 2 of 4, with both previous and next enabled.
                SceneState sceneState = mRoom.getSceneState();
                int index = sceneState.getIndex();
                setPageNum(index + 1, scenes.length);
                final int count = scenes.length;
                // With a single page both buttons are disabled. Otherwise the first page disables
                // previous and the last page disables next.
                if (count == 1) {
                    mBtnLast.setEnabled(false);
                    mBtnNext.setEnabled(false);
                } else {
                    index = mRoom.getSceneState().getIndex();
                    if (index == 0) {
                        mBtnLast.setEnabled(false);
                        mBtnNext.setEnabled(true);
                    } else if (index == count - 1) {
                        mBtnLast.setEnabled(true);
                        mBtnNext.setEnabled(false);
                    } else {
                        mBtnLast.setEnabled(true);
                        mBtnNext.setEnabled(true);
                    }
                }
            }

            @Override
            public void catchEx(SDKError t) {
            }
        });
    }


    /**
     * 添加图片
     *
     * @param url 图片地址
     */
    private void addImage(String url) {
        int[] imgSize = getImageSize();
        // The image is placed at (0, 0) with the size of the last chosen image, or 200 by 355 if
        // none has been recorded.
        mRoom.insertImage(new ImageInformationWithUrl(0d, 0d, (double) imgSize[0], (double) imgSize[1], url));
    }

    /**
     * 请求成功获取到参数
     */
    private void start(ClassesBeginBean bean) {
        // Stores all three server values before joining, so the later reconnect path in onError
        // uses the new RTC token.
        mRoomToken = bean.getRoomToken();
        mUUID = bean.getRoomId();
        mRTCToken = bean.getQiniuToken();
        //加入白板房间
        joinRoom(mUUID, mRoomToken);
        //加入rtc房间
        joinRTCRoom(mRTCToken);
    }

    /**
     * httpStart一对一上课
     *
     * @param scheduleId 排课id
     */
    private void httpStart(String scheduleId) {
        HttpHelper havingHelper = getHttpHelper();
        havingHelper.asyncCall(havingHelper.getRequestApis().startOne2One(new ClassesBeginParam(scheduleId)),
                new OnSimpleHttpStateListener<ClassesBeginModel>() {
                    @Override
                    public void onSuccess(Call call, ClassesBeginModel model) {
                        ClassesBeginBean bean = model.getData();
                        // A reply without data shows the empty page and joins neither room.
                        if (bean == null) {//空数据了
                            toNoData();
                            return;
                        }
                        start(bean);
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean bean) {
                        toError();
                        // Shows the server's message if there is one, with the generic load error
                        // text as the alternative.
                        setLoadErrorText(formatMessage(bean.getMessage(), getString(R.string.load_error)));
                    }

                    @Override
                    public boolean onFinish() {
                        return isFinishing();
                    }
                });
    }

    /**
     * 获取图片尺寸
     */
    private int[] getImageSize() {
        if (mImageSize == null) {
            return new int[]{200, 355};
        } else {
            return mImageSize;
        }
    }

    /**
     * 处理拍照选中的照片
     */
    public void handleCamera(Intent data) {
        handleSelectedImage(data, 1);
    }

    /**
     * 处理从相册选中的照片
     */
    public void handlePickPhotos(Intent data) {
        handleSelectedImage(data, 0);
    }

    public void showCameraAlbumDialog() {
        List<MenuListAlertDialog.MenuBean> list = new ArrayList<>();
        list.add(new MenuListAlertDialog.MenuBean(R.string.select_album, getString(R.string.select_album)));
        list.add(new MenuListAlertDialog.MenuBean(R.string.select_camera, getString(R.string.select_camera)));
        // A null dialog means nothing was shown, so no listener is attached.
        MenuListAlertDialog dialog = showMenuDialog(list, true);
        if (dialog == null) {
            return;
        }
        dialog.setOnSelectMenuListener(new MenuListAlertDialog.OnSelectMenuListener() {
            @Override
            public void onSelect(MenuListAlertDialog.MenuBean menuBean, boolean isCancel) {
                if (isCancel) {
                    return;
                }
                switch (menuBean.getId()) {
                    case R.string.select_camera:
                        // Request code 90 for the camera and 20 for the album; onActivityResult
                        // uses these same codes to pick the handler.
                        GalleryHelper.with(getCurrentActivity())
                                .type(1)
                                .requestCode(90)
                                .execute();
                        break;
                    case R.string.select_album:
                        GalleryHelper.with(getCurrentActivity())
                                .type(0)
                                .requestCode(20)
                                .singlePhoto()
                                .execute();
                        break;
                }
            }
        });
    }

    /**
     * 从相机或者相册返回
     *
     * @param requestCode 请求码
     */
    private void handleSelectedImage(Intent intent, int requestCode) {
        String uri = getSelectedImagePath(intent);
        // A missing path or a file that no longer exists shows a toast and starts no upload.
        if (TextUtils.isEmpty(uri) || !FileUtil.getInstance(getApplicationContext()).existsFile(uri)) {
            showLongToast(getString(R.string.empty_take_photo));
            return;
        }
        if (requestCode == 90) {
            mListPic.add(uri);
        }
        // The loading indicator stays up until the upload result event arrives, which dismisses it
        // whether the upload worked or not.
        showLoading(getString(R.string.loading_load), false);
        // The size is recorded before the upload so addImage can use it once the upload event
        // returns.
        mImageSize = BitmapUtil.getBitmapSize(uri, true);
        List<String> mPathList = new ArrayList<>(1);
        mPathList.add(uri);
        // The upload runs in the utility. Its result comes back as an ImageUploadStateEvent, which
        // inserts the image into the board.
        mUploadUtil.uploadImage(mPathList);
    }

    /**
     * 返回选择的图片路径
     *
     * @param data 返回的意图
     * @return 返回的路径
     */
    private String getSelectedImagePath(Intent data) {
        if (data == null) {
            return null;
        }
        // Only the first path in the "PHOTOS" list is used; a null intent or an empty list gives
        // null.
        ArrayList paths = data.getStringArrayListExtra("PHOTOS");
        if (GZUtils.isEmptyCollection(paths)) {
            return null;
        }
        return (String) paths.get(0);
    }

    //图片路径的集合
    private List<String> mListPic = new ArrayList<>();

    /**
     * 删除图片文件
     */
    private void deletePic() {
        if (GZUtils.isEmptyCollection(mListPic)) {
            return;
        }
        // File deletion runs on a plain background thread so the UI thread is not blocked while
        // the screen is destroyed; a file that fails to delete is skipped.
        new Thread() {
            @Override
            public void run() {
                for (String pic : mListPic) {
                    if (TextUtils.isEmpty(pic)) {
                        continue;
                    }
                    File file = new File(pic);
                    if (!file.exists()) {
                        continue;
                    }
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 获取底部工具数据
     *
     * @return 底部工具数据
     */
    private List<ActionBean> getToolData() {
        List<ActionBean> listData = new ArrayList<>();
        // The icon resource doubles as the item id. Order here sets the left-to-right order of the
        // buttons.
        listData.add(new ActionBean(R.drawable.selector_bg_white_board_choice, R.drawable.selector_bg_white_board_choice));//选择
        listData.add(new ActionBean(R.drawable.selector_bg_white_board_paint, R.drawable.selector_bg_white_board_paint));//画笔
        listData.add(new ActionBean(R.mipmap.white_board_paint_color, R.mipmap.white_board_paint_color));//画笔颜色
        listData.add(new ActionBean(R.drawable.selector_bg_white_board_eraser, R.drawable.selector_bg_white_board_eraser));//橡皮
        listData.add(new ActionBean(R.drawable.selector_bg_white_board_last, R.drawable.selector_bg_white_board_last));//上一页
        listData.add(new ActionBean(R.drawable.selector_bg_white_board_next, R.drawable.selector_bg_white_board_next));//下一页
        listData.add(new ActionBean(R.mipmap.white_board_add_image, R.mipmap.white_board_add_image));//添加图片
        listData.add(new ActionBean(R.mipmap.white_board_add_page, R.mipmap.white_board_add_page));//添加页码
        listData.add(new ActionBean(R.mipmap.white_board_clean, R.mipmap.white_board_clean));//清屏
        return listData;
    }

    /**
     * 生成工具按钮
     *
     * @param data 工具数据
     * @return 生成好的菜单
     */
    private View generateToolBtn(ActionBean data) {
        int width = GZUtils.dp2px(40);
        int pad = GZUtils.dp2px(6);
        ImageButton btn = new ImageButton(this);
        // The view id is set to the ActionBean id, which initTool's switch statements match
        // against the resource ids.
        btn.setId(data.getId());
        btn.setBackgroundResource(R.drawable.selector_bg_general);
        btn.setPadding(pad, pad, pad, pad);
        btn.setLayoutParams(new ViewGroup.LayoutParams(width, width));
        btn.setScaleType(ImageView.ScaleType.FIT_XY);
        btn.setImageResource(data.getImgResId());
        return btn;
    }

    private void updateToolsState(String tool) {
        // The selector and eraser buttons are disabled while their own tool is active. The pencil
        // is marked as selected instead, so it stays tappable to open the width popup.
        if ("selector".equals(tool)) {
            mBtnSelector.setEnabled(false);
            mBtnPencil.setSelected(false);
            mBtnEraser.setEnabled(true);
        } else if ("pencil".equals(tool)) {
            mBtnSelector.setEnabled(true);
            mBtnPencil.setSelected(true);
            mBtnEraser.setEnabled(true);
        } else if ("eraser".equals(tool)) {
            mBtnSelector.setEnabled(true);
            mBtnPencil.setSelected(false);
            mBtnEraser.setEnabled(false);
        }
    }

    /**
     * 显示画笔粗细pop
     */
    private void showPenSizePop() {
        // The popup is built once and reused. Its items come from PenSizeArray.
        if (mPenSizePop == null) {
            View root = View.inflate(getApplicationContext(), R.layout.pop_white_board_pen_size, null);
            mPenSizePop = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPenSizePop.setOutsideTouchable(true);
            mPenSizePop.setAnimationStyle(R.style.pop_white_broad_animation);
            final LinearLayout mLayoutSize = root.findViewById(R.id.layout_size);//大小容器
            LayoutHelper.getInstance(getApplicationContext())
                    .setLinearLayoutData(mLayoutSize, R.layout.item_white_board_pen_size, Arrays.asList(PenSizeArray), 10,
                            new LayoutHelper.OnLayoutItemListener<Integer>() {
                                @Override
                                public void onItemBind(View itemView, Integer integer, int position) {
                                    // Each preview dot is 2.5 times the pen width. For example, a
                                    // 4 px width gives a 10 px dot.
                                    int size = (int) (integer * 2.5);
                                    View viewColor = itemView.findViewById(R.id.v_size);
                                    ViewGroup.LayoutParams p = viewColor.getLayoutParams();
                                    p.width = size;
                                    p.height = size;
                                    itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mPenSizePop.dismiss();
                                            // Passing a null color keeps the room's current stroke
                                            // color and changes only the width.
                                            pencil(integer, null);
                                        }
                                    });
                                }
                            });
        }
        int[] pLoc = new int[2];
        int[] tLoc = new int[2];
        mBtnPencil.getLocationInWindow(pLoc);
        mLayoutToolRoot.getLocationInWindow(tLoc);
        View con = mPenSizePop.getContentView();
        // Measuring with 0, 0 (unspecified) gives the content's natural size before the popup is
        // shown, which the position math needs.
        con.measure(0, 0);
        int pw = con.getMeasuredWidth();
        int ph = con.getMeasuredHeight();
        // Centers the popup over the pencil button and puts its bottom edge at the top of the tool
        // bar. For example, a button at x 300 with width 80 and a popup 200 wide gives x = 300 -
        // 100 + 40 = 240.
        int x = pLoc[0] - pw / 2 + mBtnPencil.getWidth() / 2;
        int y = tLoc[1] - ph;
        mPenSizePop.showAtLocation(mBtnPencil, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * 显示画笔颜色pop
     */
    private void showPenColorPop() {
        if (mPenColorPop == null) {
            View root = View.inflate(getApplicationContext(), R.layout.pop_white_board_pen_color, null);
            GridLayout mLayoutColor = root.findViewById(R.id.layout_color);//颜色容器
            int pad = GZUtils.dp2px(16);
            LayoutHelper.getInstance(getApplicationContext())
                    .setGridLayoutData(mLayoutColor,
                            Arrays.asList(PenColorArray),
                            pad, pad,
                            new LayoutHelper.ItemManualAdapter<Integer[]>() {
                                @Override
                                public View getItemView(Integer[] data) {
                                    return generatePenColor(data);
                                }

                                @Override
                                public void onItemBind(View itemView, Integer[] data, int position) {
                                    ViewGroup.LayoutParams p = itemView.getLayoutParams();
                                    // Sets each grid cell to 40 dp square, while generatePenColor
                                    // draws a 30 dp swatch.
                                    p.height = p.width = GZUtils.dp2px(40);
                                    //set onClick
                                    itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mPenColorPop.dismiss();
                                            // 先设置好线条颜色
                                            int[] tmp = new int[]{data[0], data[1], data[2]};
                                            // Reads the current member state and changes only its
                                            // color, so the active tool and width are kept.
                                            MemberState ms = mRoom.getMemberState();
                                            ms.setStrokeColor(tmp);
                                            mRoom.setMemberState(ms);
                                        }
                                    });
                                }
                            });
            mPenColorPop = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPenColorPop.setOutsideTouchable(true);
            mPenColorPop.setAnimationStyle(R.style.pop_white_broad_animation);
        }
        int[] pLoc = new int[2];
        int[] tLoc = new int[2];
        mBtnPenColor.getLocationInWindow(pLoc);
        mLayoutToolRoot.getLocationInWindow(tLoc);
        View con = mPenColorPop.getContentView();
        con.measure(0, 0);
        int pw = con.getMeasuredWidth();
        int ph = con.getMeasuredHeight();
        // Uses the same centering above the tool bar as the width popup, anchored on the color
        // button.
        int x = pLoc[0] - pw / 2 + mBtnPenColor.getWidth() / 2;
        int y = tLoc[1] - ph;
        mPenColorPop.showAtLocation(mBtnPenColor, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * 生成笔的颜色
     *
     * @param data 画笔颜色配置信息
     * @return 生成好的颜色
     */
    private View generatePenColor(Integer[] data) {
        GradientDrawable dr = new GradientDrawable();
        dr.setCornerRadius(GZUtils.dp2px(4));
        dr.setStroke(GZUtils.dp2px(1), Color.BLACK);
        dr.setColor(Color.rgb(data[0], data[1], data[2]));
        View v = new View(this);
        int width = GZUtils.dp2px(30);
        v.setLayoutParams(new ViewGroup.LayoutParams(width, width));
        v.setBackground(dr);
        return v;
    }

    /**
     * 橡皮
     */
    public void eraser() {
        // A fresh MemberState is used, so only the tool name is set on it.
        MemberState memberState = new MemberState();
        memberState.setCurrentApplianceName("eraser");
        mRoom.setMemberState(memberState);
        updateToolsState("eraser");
    }

    /**
     * 选择
     */
    public void selector() {
        MemberState memberState = new MemberState();
        memberState.setCurrentApplianceName("selector");
        mRoom.setMemberState(memberState);
        updateToolsState("selector");
    }


    /**
     * 铅笔
     */
    public void pencil(Integer size, int[] strokeColor) {
        MemberState res = new MemberState();
        // With a null color, the new state copies the room's current stroke color so switching
        // width keeps the color.
        if (strokeColor == null) {
            res.setStrokeColor(mRoom.getMemberState().getStrokeColor());
        } else {
            res.setStrokeColor(strokeColor);
        }
        // A null size leaves width and text size unset on the new state; otherwise both get the
        // same pixel value.
        if (size != null) {
            res.setStrokeWidth(size);
            res.setTextSize(size);
        }
        res.setCurrentApplianceName("pencil");
        mRoom.setMemberState(res);
        updateToolsState("pencil");
    }

    /**
     * 获取七牛云token的结果，失败时重新获取
     */
    @Subscribe
    public void onEvent(GetQiniuTokenEvent event) {
        GZUtils.outPrintln("获取七牛token-->" + event.isSuccess());
        if (event.isSuccess()) {//获取成功
        } else {
            // Each failed token fetch schedules another fetch one second later, so retries
            // continue until one succeeds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mUploadUtil.httpGetQiniuToken();
                }
            }, 1000);
        }
    }

    /**
     * 返回七牛云上传的名称
     */
    @Subscribe
    public void onEvent(ImageUploadStateEvent event) {
        // A missing or empty key list throws here and ends up in the catch branch, which shows the
        // toast instead of inserting an image.
        try {
            List<String> listKey = event.getUploadedKeyList();
            String fkey = listKey.get(0);
            String path = GZUtils.getImageUrlForKey(fkey);
            GZUtils.outPrintln("七牛上传图片成功-->" + path);
            addImage(path);
        } catch (Exception e) {
            showShortToast(getString(R.string.empty_take_photo));
            e.printStackTrace();
            GZUtils.outPrintln("图片上传失败-->" + e.toString());
        }
        // Runs in both the success and the failure path, closing the loading indicator that
        // handleSelectedImage opened.
        dismissLoading();
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // Built once with its OK action bound to myFinish, then reused on later back presses.
        if (mExitDialog == null) {
            mExitDialog = new GeneralDialog(this);
            mExitDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override
                public void onOK() {
                    myFinish();
                }
            });
        }
        mExitDialog.show();
        // The message is set after show() on each call.
        mExitDialog.setMessage(R.string.confirm_exit);
    }

    /**
     * 显示过期token对话框
     */
    private void showErrorTokenDialog() {
        if (mErrorTokenDialog == null) {
            mErrorTokenDialog = new GeneralDialog(this);
            mErrorTokenDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override
                public void onOK() {
                    myFinish();
                }
            });
        }
        // The OK button text and the message are set again on every show.
        mErrorTokenDialog.show();
        mErrorTokenDialog.setButtonOkText(getString(R.string.exit));
        mErrorTokenDialog.setMessage(R.string.error_token_expired);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null until the delayed setup has run, so a quick pause before it runs is skipped.
        if (mRTCEngine != null) {
            mRTCEngine.stopCapture();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRTCEngine != null) {
            mRTCEngine.startCapture();
            // Capture is switched once more after restarting when the last switch left the back
            // camera in use. A null callback means CameraSwitchCallback is not called, so
            // mIsFrontCamera is not flipped again.
            if (mIsFrontCamera == false) {//当前不是前置摄像头
                //重新切换摄像头
                mRTCEngine.switchCamera(null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always asks for confirmation first.
        showExitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are sent by request code, 90 for the camera and 20 for the album, and only when
        // the result is RESULT_OK.
        if (requestCode == 90 && resultCode == RESULT_OK) {
            handleCamera(data);
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            handlePickPhotos(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down in this order: pages, whiteboard view, RTC engine, then local photo files.
        clearAllPages();
        mWhiteboardView.removeAllViews();
        mWhiteboardView.destroy();
        releaseRTC();
        deletePic();
    }

    private void clearAllPages() {
    }

    /**
     * 圆角裁切工具
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class RoundOutlineProvider extends ViewOutlineProvider {
        private float radius;

        public RoundOutlineProvider(float radius) {
            this.radius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            // Builds the outline from the view's current size, so it matches whatever size the
            // view was laid out at.
            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            outline.setRoundRect(rect, radius);
        }
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_beginning_class;
    }

}
