package com.evvator.djx.streaming;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.live.LiveDetailParam;
import com.evvator.djx.bean.my.MyLiveRoomBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.live.LiveStartModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;

import retrofit2.Call;

/**
 * 主播直播间: 摄像头预览, 开始/结束推流
 */
public class AVStreamingActivity extends BaseActivity {

    private MyLiveRoomBean mLiveRoomBean;
    private String mNickName, mImageUrl;
    private MediaStreamingManager mStreamingManager;
    private View mBtnStart, mBtnStop;

    @Override
    protected int getContentView() {
        return R.layout.activity_av_streaming;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        // 由 MyLiveRoomListActivity 传入
        mNickName = getIntent().getStringExtra("nickName");
        mImageUrl = getIntent().getStringExtra("imageUrl");
        mLiveRoomBean = (MyLiveRoomBean) getIntent().getSerializableExtra(MyLiveRoomBean.class.getName());
    }

    @Override
    protected void initComponent(Bundle bundle) {
        GLSurfaceView preview = bindView(R.id.preview);
        mStreamingManager = new MediaStreamingManager(getApplicationContext(), preview);
        mBtnStart = bindView(R.id.btn_start_streaming);
        mBtnStop = bindView(R.id.btn_stop_streaming);

        ImageView imgHeader = bindView(R.id.img_header);
        GZUtils.displayImage(this, mImageUrl, imgHeader, GZUtils.ImageLoadState.MY_HEADER);
        ((TextView) bindView(R.id.tv_nick_name)).setText(GZUtils.formatNullString(mNickName));
        ((TextView) bindView(R.id.tv_title)).setText(GZUtils.formatNullString(mLiveRoomBean.getTitle()));
    }

    @Override
    protected void initListener(Bundle bundle) {
        mBtnStart.setOnClickListener(mOnClickListener);
        mBtnStop.setOnClickListener(mOnClickListener);
        bindView(R.id.btn_exit).setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData(Bundle bundle) {
        setStreamingState(false);
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    private View.OnClickListener mOnClickListener = new OnDelayedClickListener() {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.btn_start_streaming:
                    httpStartLive();
                    break;
                case R.id.btn_stop_streaming:
                    mStreamingManager.stopStreaming();
                    setStreamingState(false);
                    break;
                case R.id.btn_exit:
                    onBackPressed();
                    break;
            }
        }
    };

    /**
     * 发起直播, 成功后开始推流
     */
    private void httpStartLive() {
        HttpHelper httpHelper = getHttpHelper();
        Call<LiveStartModel> call = httpHelper.getRequestApis().startLive(new LiveDetailParam(mLiveRoomBean.getLiveId()));
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<LiveStartModel>() {
            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_operate), false);
            }

            @Override
            public void onSuccess(Call<LiveStartModel> call, LiveStartModel result) {
                setStreamingState(mStreamingManager.startStreaming());
            }

            @Override
            public void onFailure(Call<LiveStartModel> call, HttpErrorBean errorBean) {
                showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_operate)));
            }

            @Override
            public boolean onFinish() {
                dismissLoading();
                return isFinishing();
            }
        });
    }

    /**
     * 推流中只显示结束按钮, 否则只显示开始按钮
     */
    private void setStreamingState(boolean streaming) {
        mBtnStart.setVisibility(streaming ? View.GONE : View.VISIBLE);
        mBtnStop.setVisibility(streaming ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStreamingManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停预览时推流也停止
        mStreamingManager.pause();
        setStreamingState(false);
    }

    @Override
    protected void onDestroy() {
        mStreamingManager.destroy();
        super.onDestroy();
    }
}
