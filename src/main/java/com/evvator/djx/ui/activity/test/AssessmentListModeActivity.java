/*
 * Shows every question of one free test in a single vertical list, loads them from the server and
 * submits the chosen answers. The base list activity calls the hooks in turn: getIntentData reads
 * the passed test, initComponent builds the list, initListener wires the submit button and
 * initData starts the detail request. Submitting first checks that each question has a choice; if
 * one is missing it warns and scrolls to the first unanswered item. Otherwise a confirmation
 * dialog leads to the hand-in request, which posts a HigherTestCompleteEvent with 2 and closes the
 * screen. Back presses ask for confirmation unless the page is in its error or no-data state.
 */
package com.evvator.djx.ui.activity.test;

import android.os.Bundle;
import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.adapter.test.IQTestAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.test.IQTestDetailParam;
import com.evvator.djx.bean.http.param.test.IQTestHandinParam;
import com.evvator.djx.bean.test.IQTestListBean;
import com.evvator.djx.bean.test.higher.IQTestMainBean;
import com.evvator.djx.event.higher.HigherTestCompleteEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.test.IQTestHandinModel;
import com.evvator.djx.model.test.IQTestModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;

import retrofit2.Call;

/**
 * 自由测试列表模式
 */
public class AssessmentListModeActivity extends BaseListActivity {

    /**
     * Holds the questions and the current choices; both the completeness check and the hand-in
     * payload read from it, so it must be filled before submitting.
     */
    private IQTestAdapter mAdapter;
    /**
     * Each dialog is created on first use and reused afterwards, so its OK listener is attached
     * only once.
     */
    private GeneralDialog mExitDialog, mHandlePaperDialog, mNoChooseDialog;

    /**
     * Set in getIntentData and needed before initData runs, because both requests take its
     * evaluation id.
     */
    private IQTestMainBean mPassData;   // 上个界面传递的数据

    private OnDelayedClickListener mOnClickListener = new OnDelayedClickListener() {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {    //交卷
                case R.id.btn_paper:
                    // An incomplete sheet never reaches the confirmation dialog: the return stops
                    // here after the warning and the scroll.
                    if (!mAdapter.isAllChoose()) {
                        showNoChooseDialog();
                        selectToPosition(mAdapter.getFirstNoChoosePosition());
                        return;
                    }
                    showHandlePaperDialog();
                    break;
            }
        }
    };
    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        super.getIntentData(savedInstanceState);
        // The extra key is the class name of IQTestMainBean, so the launching screen must put the
        // bean under that same key.
        mPassData = (IQTestMainBean) getIntent().getSerializableExtra(IQTestMainBean.class.getName());
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);

        //适配器
        mAdapter = new IQTestAdapter(this);

        //列表
        final GZXRecyclerView recyclerView = getRecyclerView();
        recyclerView.verticalLayoutManager(getApplicationContext());    //布局管理器
        recyclerView.addItemDecoration(getHorizontalDividerItemDecoration(0, GZUtils.dp2px(30)));  //分割线
        recyclerView.setItemAnimator(null);    //关闭动画
        recyclerView.setAdapter(mAdapter);

        // Posting defers the call until the view has been laid out, so exactRecyclerViewHeight can
        // use the measured size.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                exactRecyclerViewHeight(recyclerView);    //填充铺满屏幕
            }
        });
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        bindView(R.id.btn_paper).setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The only load at start-up; onDataErrorClick repeats the same request.
        httpGetDetail();
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setEnableToolbarDivider(false);
        setToolbarTitle(getString(R.string.test2));
    }

    /**
     * 滚动到指定位置
     */
    private void selectToPosition(int index) {
        // Exceptions from scrolling are caught and printed, so an out-of-range index cannot crash
        // the click handler.
        try {
            getRecyclerView().smoothScrollToPosition(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充页面数据
     */
    private void fillViewData(IQTestListBean data) {
        // Only the question list is passed on; other fields of the response are not shown.
        mAdapter.setData(data.getQuestionList());
    }

    @Override
    public boolean enableLoadingView() {
        return false;
    }

    @Override
    protected void onDataErrorClick() {
        httpGetDetail();
    }

    @Override
    public void onBackPressed() {
        // In the error or no-data state there are no answers to lose, so back leaves at once;
        // otherwise the exit dialog asks first.
        if (isToErrorNoData())
            super.onBackPressed();
        else
            showExitDialog();
    }

    /**
     * 退出弹窗
     */
    private void showExitDialog() {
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
        mExitDialog.setMessage(R.string.confirm_exit);
    }

    /**
     * 弹窗提示有题目未回答
     */
    private void showNoChooseDialog() {
        // No OK listener is attached, so confirming only does what GeneralDialog itself does; the
        // OK label is changed to continue answering.
        if (mNoChooseDialog == null)
            mNoChooseDialog = new GeneralDialog(this);
        mNoChooseDialog.show();
        mNoChooseDialog.setMessage(R.string.confirm_have_no_choose_question);
        mNoChooseDialog.setButtonOkText(getString(R.string.continue_answer));
    }

    /**
     * 获取自由测试数据
     */
    private void httpGetDetail() {
        HttpHelper httpHelper = getHttpHelper();
        // The request is keyed by the evaluation id from the previous screen; the result arrives
        // in the callback below.
        httpHelper.asyncCall(httpHelper.getRequestApis().getIQTestDetail(new IQTestDetailParam(mPassData.getEvaluationId())),
                new OnSimpleHttpStateListener<IQTestModel>() {
                    @Override
                    public void onSuccess(Call call, IQTestModel model) {
                        // A null body and an empty question list both lead to the no-data state;
                        // only a non-empty list fills the adapter and then switches to the main
                        // content.
                        IQTestListBean data = model.getData();
                        if (data == null) {
                            toNoData();
                            return;
                        }
                        if (GZUtils.isEmptyCollection(data.getQuestionList())) {
                            toNoData();
                            return;
                        }
                        fillViewData(data);
                        toMain();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean errorBean) {
                        toError();
                    }

                    // No loading dialog is shown for this request, so unlike the hand-in call
                    // there is nothing to dismiss.
                    @Override
                    public boolean onFinish() {
                        return isFinishing();
                    }
                });
    }

    /**
     * 单科交卷
     */
    private void httpHandin() {
        HttpHelper httpHelper = getHttpHelper();
        // Reached only after the all-chosen check and the confirmation, and sends the evaluation
        // id with every choice from the adapter.
        httpHelper.asyncCall(httpHelper.getRequestApis().handinIQTest(new IQTestHandinParam(mPassData.getEvaluationId(), mAdapter.getAllChoose())),
                new OnSimpleHttpStateListener<IQTestHandinModel>() {
                    @Override
                    public void onSuccess(Call call, IQTestHandinModel model) {
                        // The list mode posts 2; the single-page mode posts 3 for the same event.
                        getEventBus().post(new HigherTestCompleteEvent(2));
                        myFinish();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean errorBean) {
                        // On failure the screen stays open with the answers intact, so the user
                        // can submit again; the generic failure text is passed as the second
                        // argument.
                        showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_operate)));
                    }

                    @Override
                    public boolean onFinish() {
                        // Pairs with showLoading in onStart so the blocking dialog is closed when
                        // the call ends.
                        dismissLoading();
                        return isFinishing();
                    }

                    @Override
                    public void onStart() {
                        showLoading(getString(R.string.loading_commit), false);
                    }
                });
    }

    /**
     * 交卷提示
     */
    private void showHandlePaperDialog() {
        if (mHandlePaperDialog == null) {
            mHandlePaperDialog = new GeneralDialog(this);
            mHandlePaperDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override
                public void onOK() {
                    // Only OK submits; the cancel button is relabelled to think again and leaves
                    // the answers as they are.
                    httpHandin();
                }
            });
        }
        mHandlePaperDialog.show();
        mHandlePaperDialog.setMessage(R.string.confirm_single_hand_paper);
        mHandlePaperDialog.setButtonCancelText(getString(R.string.think_again));
    }

    @Override
    protected boolean needSwipeBack() {
        // With swipe-back off, leaving goes through onBackPressed and its exit confirmation.
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_assessment_list_mode;
    }

}
