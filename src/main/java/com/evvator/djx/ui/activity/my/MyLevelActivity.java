/*
 * Shows the user's level details. On start, pull-to-refresh and a tap on the error view,
 * httpGetInfo requests the level detail through the base class's HTTP helper. On success,
 * fillViewData writes names, credits, rewards, a progress bar and a header image into the views
 * bound in initComponent. A null data payload switches to the no-data state and a failed request
 * to the error state, and every finished request stops the refresh spinner.
 */
package com.evvator.djx.ui.activity.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.my.LevelDetailBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.my.LevelDetailModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;

import retrofit2.Call;

/**
 * 等级详情界面
 */
public class MyLevelActivity extends BaseActivity {

    //头部
    private ImageView mImgHeader;
    private TextView mTvCurrentName;
    private TextView mTvNextName;

    //进度条
    private ProgressBar mPb;

    //等级和积分
    private TextView mTvCurrentCredit;
    private TextView mTvNextLevelCredit;

    //奖励
    private TextView mTvCurrentReward;
    private TextView mTvNextReward;

    @Override
    protected void initActionbar() {
        super.initActionbar();
        setToolbarTitle(getString(R.string.my_level));
        setBackNavigation();
        setEnableToolbarDivider(false);
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        //头部
        mImgHeader = bindView(R.id.img_header);
        mPb = bindView(R.id.pb);
        mTvCurrentName = bindView(R.id.tv_current_level_name);
        mTvNextName = bindView(R.id.tv_next_level_name);

        mTvNextLevelCredit = bindView(R.id.tv_next_level_credit);
        mTvCurrentCredit = bindView(R.id.tv_current_credit);

        //奖励
        mTvCurrentReward = bindView(R.id.tv_current_reward);
        mTvNextReward = bindView(R.id.tv_next_reward);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // Pull-to-refresh sends the same request as the first load, and onFinish stops the spinner
        // again.
        getRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpGetInfo();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        httpGetInfo();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetInfo();
    }

    /**
     * 填充数据
     */
    private void fillViewData(LevelDetailBean bean) {
        // Both credit texts go through an HTML format string, and the numbers are joined with ""
        // to pass them as strings. The current-credit text shows getLevel(), the same value that
        // drives the progress bar below.
        GZUtils.setHtmlText(mTvNextLevelCredit, getString(R.string.html_format_credit, "" + bean.getEnd()));
        GZUtils.setHtmlText(mTvCurrentCredit, getString(R.string.html_format_credit, "" + bean.getLevel()));

        mTvCurrentName.setText(GZUtils.formatNullString(bean.getStartName()));
        mTvNextName.setText(GZUtils.formatNullString(bean.getEndName()));

        mTvCurrentReward.setText(GZUtils.formatNullString(bean.getStartContent()));
        mTvNextReward.setText(GZUtils.formatNullString(bean.getEndContent()));

        //进度条
        int max = Math.max(1, bean.getEnd() - bean.getStart());
        // max is clamped to at least 1 so a range whose end equals its start still gives the bar a
        // valid maximum. For example, start 100, end 300 and level 180 give max 200 and progress
        // 80.
        int progress = bean.getLevel() - bean.getStart();
        mPb.setMax(max);
        mPb.setProgress(progress);

        //头部图片
        GZUtils.displayImage(this, bean.getImageUrl(), mImgHeader, GZUtils.ImageLoadState.SMALL);
    }

    /** 网络请求获取数据 */
    private void httpGetInfo() {
        HttpHelper helper = getHttpHelper();
        Call<LevelDetailModel> call = helper.getRequestApis().getLevelDetail();
        helper.asyncCall(call, new OnSimpleHttpStateListener<LevelDetailModel>() {
            @Override
            public void onSuccess(Call call, LevelDetailModel model) {
                LevelDetailBean bean = model.getData();
                // With no data, the screen shows the no-data state and the views keep whatever
                // they held before.
                if (bean == null) {
                    toNoData();
                    return;
                }
                // The views are filled before toMain so the main content appears already
                // populated.
                fillViewData(bean);
                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                toError();
            }

            @Override
            public boolean onFinish() {
                // The spinner is stopped on success and failure alike, and the helper is told
                // whether the activity is finishing.
                getRefreshLayout().setRefreshing(false);
                return isFinishing();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_level;
    }

}
