/*
 * Plays one video from a URL passed in the intent, with a play button that comes back after
 * playback is reset. initData starts playback at once, and playVideo enables play state events and
 * hides the button. A -2 state event disables those events and shows the button again so the user
 * can restart from the same URL. Back and the toolbar back both open a reused exit confirmation,
 * except that back first only hides the media controller when it is showing.
 */
package com.evvator.djx.ui.activity.other;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evvator.djx.R;
import com.evvator.djx.event.video.VideoStateEvent;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.ui.activity.base.BaseVideoActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;

import org.greenrobot.eventbus.Subscribe;

public class VideoPlayActivity extends BaseVideoActivity {

    private String mVideoUrl;
    private GeneralDialog mExitDialog;
    private Button mBtnPlay;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        super.getIntentData(savedInstanceState);
        Intent intent = getIntent();
        // The "videoUrl" key must match the launcher's; the URL read here is reused for every
        // restart from the play button.
        mVideoUrl = intent.getStringExtra("videoUrl");
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        mBtnPlay = (Button) bindView(R.id.btn_play);
        setFullScreen(true);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mBtnPlay.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        playVideo(mVideoUrl);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_video_play;
    }

    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View view) {
            if (view.getId() == R.id.btn_play) {
                playVideo(mVideoUrl);
                mBtnPlay.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Play state events are enabled before playback starts, so onEvent can react to this
     * playback's states.
     */
    private void playVideo(String videoUrl) {
        setPlayStateEventEnable(true);
        play(videoUrl, true);
        mBtnPlay.setVisibility(View.GONE);
    }

    /**
     * Undoes playVideo's setup: it stops listening for play state events and shows the button, so
     * a tap restarts from the stored URL.
     */
    private void resetPlayView() {
        setPlayStateEventEnable(false);
        mBtnPlay.setVisibility(View.VISIBLE);
    }


    private void showExitDialog() {
        // Created on first use and kept, so repeated back presses reuse one dialog; the message is
        // set again after show on each call.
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
        String message = getString(R.string.confirm_exit);
        mExitDialog.setMessage(message);
    }

    @Override
    protected void onClickTitleBack() {
        showExitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // A press that only closes a showing controller is consumed and does not open the exit
        // dialog.
        if (getMyMediaController().hideControllerIfShown()) {
            return;
        }
        showExitDialog();
    }

    @Override
    public void onVideoError(int error) {
        // -4: I/O error, retried when the player is in an exception state
        switch (error) {
            case -4:
                // Replays only when the player also reports an exception state; any other error
                // code is ignored.
                if (isStateException()) {
                    rePlay();
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(VideoStateEvent event) {
        int state = event.getState();
        // -2 puts the screen back into its replay state, while 702 only turns off further state
        // events and leaves the button hidden.
        switch (state) {
            case -2:
                resetPlayView();
                break;
            case 702:
                setPlayStateEventEnable(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean enableFullScreen() {
        return false;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    public boolean enableVideoCache() {
        return true;
    }

}
