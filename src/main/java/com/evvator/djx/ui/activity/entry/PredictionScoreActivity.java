/*
 * Shows a paged list of prediction scores for schools, filtered by parameters passed in the
 * intent. Every load goes through httpGetList. The first load, refresh and error retry request
 * page 1 with a paging reset, and load-more appends later pages. Error code 125 opens a VIP
 * purchase prompt over the progress area, and a successful purchase event closes it and reloads
 * from page 1.
 */
package com.evvator.djx.ui.activity.entry;

import android.os.Bundle;

import com.evvator.djx.R;
import com.evvator.djx.adapter.entry.PredictionScoreAdapter;
import com.evvator.djx.bean.entry.school.PredictionScoreBean;
import com.evvator.djx.bean.entry.school.PredictionScoreListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.school.PredictionScoreListParam;
import com.evvator.djx.event.entry.ExamVIPBuyStateEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.entry.school.PredictionScoreSchoolModel;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;
import com.evvator.djx.ui.dialog.entry.PromptExamBuyFragment;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 预测分数 学校列表
 */
public class PredictionScoreActivity extends BaseEntryActivity {
    private PredictionScoreAdapter mAdapter;
    private PredictionScoreListParam mParam;
    private PromptExamBuyFragment mBuyVIPFragment;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // The filter object must be in the intent under its class name; httpGetList writes the
        // page number into it before each request.
        mParam = (PredictionScoreListParam) getIntent().getSerializableExtra(PredictionScoreListParam.class.getName());
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.prediction_score));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_prediction_score;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Base setup runs first, and the recycler view it provides then gets a vertical layout and
        // the adapter.
        super.initComponent(savedInstanceState);
        GZXRecyclerView grid = getRecyclerView();
        grid.verticalLayoutManager(this);
        mAdapter = new PredictionScoreAdapter(this);
        grid.setAdapter(mAdapter);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        httpGetList(1, false);
    }

    @Override
    protected void onRefresh() {
        httpGetList(1, false);
    }

    @Override
    protected void onLoadMore(int page) {
        httpGetList(page, true);
    }

    @Override
    protected void onDataErrorClick() {
        httpGetList(1, false);
    }

    private void httpGetList(final int page, final boolean add) {
        // A fresh load resets the paging state of the recycler view before its page is requested.
        if (!add)
            resetPageInfo(getRecyclerView());

        // Page 1 for fresh loads, or the page number passed in by load-more.
        mParam.setPage(page);

        HttpHelper httpHelper = getHttpHelper();
        Call<PredictionScoreSchoolModel> schoolListCall = httpHelper.getRequestApis().getPredictionScoreList(mParam);
        httpHelper.asyncCall(schoolListCall, new OnSimpleHttpStateListener<PredictionScoreSchoolModel>() {
            @Override
            public void onSuccess(Call call, PredictionScoreSchoolModel schoolModel) {
                PredictionScoreListBean scoreListBean = schoolModel.getData();
                List<PredictionScoreBean> schoolList = null;
                // A missing data body becomes a null list, which is still passed to fillData; the
                // add flag decides whether rows are appended or replaced.
                if (scoreListBean != null) {
                    schoolList = scoreListBean.getSchoolList();
                }
                fillData(schoolList, mAdapter, add, true);
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                int code = error.getCode();
                if (code == 125) {
                    showBuyDialog();
                    return;
                }

                // When isToMain() is false the error view is shown. Otherwise the load-more state
                // is reset, and for a non-appending load the list is restored to its state before
                // refresh.
                if (!isToMain())
                    toError();
                else {
                    getRecyclerView().resetLoadMoreSate();
                    if (!add)
                        getRecyclerView().restoreRefreshBefore();
                }
            }

            @Override
            public boolean onFinish() {
                // The refresh indicator stops on every outcome.
                completeRefresh();
                return isFinishing();
            }
        });
    }

    @Subscribe
    public void onEvent(ExamVIPBuyStateEvent event) {
        boolean success = event.isSuccess();
        if (success){
            // A successful purchase shows progress, closes the prompt and reloads from page 1; a
            // failed purchase changes nothing here.
            toProgress();
            dismissBuyDialog();
            httpGetList(1, false);
        }
    }

    /**
     * The prompt is created once with its background image and reused, and it is shown inside
     * layout_progress.
     */
    private void showBuyDialog(){
        if (mBuyVIPFragment == null){
            mBuyVIPFragment = new PromptExamBuyFragment();
            mBuyVIPFragment.setFragmentManager(getSupportFragmentManager());
            mBuyVIPFragment.setBackgroundImage(R.mipmap.ic_blur_prediction_score);
        }
        mBuyVIPFragment.show(R.id.layout_progress);
    }

    /**
     * Does nothing if the prompt was never created.
     */
    private void dismissBuyDialog(){
        if (mBuyVIPFragment == null)
            return;
        mBuyVIPFragment.dismiss(true);
    }
}
