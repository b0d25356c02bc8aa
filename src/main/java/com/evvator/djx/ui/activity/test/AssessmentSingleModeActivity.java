/*
 * Shows one free-test question per page in a ViewPager, with the answer buttons for the current
 * page drawn below it, and submits the choices. A successful detail request builds a new
 * AnswerAdapter with one page per question, sets the page count and shows page 1; toMain then
 * draws the options of the first question. Tapping an option marks it in the question beans,
 * records its name in the adapter under the page index and moves to the next page. Each page
 * change updates the counter and redraws the buttons. Submitting needs a choice on every page;
 * after confirmation it posts HigherTestCompleteEvent with 3 and closes.
 */
package com.evvator.djx.ui.activity.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.databinding.AssessmentSingleModeBinding;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.test.IQTestDetailParam;
import com.evvator.djx.bean.http.param.test.IQTestHandinParam;
import com.evvator.djx.bean.test.IQTestAnswerBean;
import com.evvator.djx.bean.test.IQTestBean;
import com.evvator.djx.bean.test.IQTestListBean;
import com.evvator.djx.bean.test.higher.IQTestMainBean;
import com.evvator.djx.event.higher.HigherTestCompleteEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.test.IQTestHandinModel;
import com.evvator.djx.model.test.IQTestModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseQuestionsPagingActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.ui.fragment.test.AssessmentSingleModeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

/**
 * 自由测试单页模式
 */
public class AssessmentSingleModeActivity extends BaseQuestionsPagingActivity {

    private AssessmentSingleModeBinding mBinding;
    private GeneralDialog mExitDialog, mHandlePaperDialog;
    /**
     * Created anew on each successful load and null until then; it owns the recorded choices.
     */
    private AnswerAdapter mAdapter;
    /**
     * Question count of the last load, 0 before that; getTotalPage returns it for the page
     * counter.
     */
    private int mPageCount = 0;

    private IQTestMainBean mPassData;   // 上个界面传递的数据

    // 点击事件
    private OnDelayedClickListener mOnClickListener = new OnDelayedClickListener() {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {    //交卷
                case R.id.btn_paper:
                    showHandlePaperDialog();    //交卷弹窗
                    break;
            }
        }
    };

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        super.getIntentData(savedInstanceState);
        mPassData = (IQTestMainBean) getIntent().getSerializableExtra(IQTestMainBean.class.getName());
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        mBinding = (AssessmentSingleModeBinding) getDataBinding();    //数据绑定
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mBinding.btnPaper.setOnClickListener(mOnClickListener);
        // The position is zero-based, so 1 is added for the counter; the options area is rebuilt
        // for the newly selected question, replacing the previous page's buttons.
        mBinding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                setPagerNum(mBinding.tvOrder, position + 1, getTotalPage());

                IQTestBean indexModel = mAdapter.getData(position);
                setAnswers(indexModel.getOptions());
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        httpGetDetail();
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setEnableToolbarDivider(false);
        setToolbarTitle(getString(R.string.test3));
    }

    @Override
    protected void onDataErrorClick() {
        httpGetDetail();
    }

    @Override
    public void toMain() {
        super.toMain();

        // ViewPager does not call onPageSelected for the initial page 0 when an adapter is set, so
        // its options are drawn here.
        IQTestBean equityModel = mAdapter.getData(0);
        setAnswers(equityModel.getOptions());   //设置回答答案内容
    }

    @Override
    protected int getTotalPage() {
        return mPageCount;
    }

    @Override
    protected void setPagerNum(TextView tv, int pageNum, int totalPage) {
        // Passes the total before the current number and clamps the current one; for example page
        // 7 of 5 shows 5, and with a total of 0 it shows 0.
        tv.setText(getString(R.string.format_page_num, totalPage, Math.min(pageNum, totalPage)));
    }

    /**
     * 填充页面数据
     */
    private void fillViewData(IQTestListBean data) {
        List<IQTestBean> list = data.getQuestionList();

        // Must be set before setPagerNum below, which reads it through getTotalPage.
        mPageCount = list.size();

        //所有题目
        mAdapter = null;
        // A new adapter replaces the old one, so choices recorded before a reload are dropped with
        // it.
        mPager.setAdapter(mAdapter = new AnswerAdapter(getSupportFragmentManager(), list));

        setPagerNum(mBinding.tvOrder, 1, getTotalPage());
    }

    /**
     * 获取自由测试数据
     */
    private void httpGetDetail() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getIQTestDetail(new IQTestDetailParam(mPassData.getEvaluationId())),
                new OnSimpleHttpStateListener<IQTestModel>() {
                    @Override
                    public void onSuccess(Call call, IQTestModel model) {
                        IQTestListBean data = model.getData();
                        if (data == null) {
                            toNoData();
                            return;
                        }
                        if (GZUtils.isEmptyCollection(data.getQuestionList())) {
                            toNoData();
                            return;
                        }
                        fillViewData(data); //填充数据
                        toMain();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean errorBean) {
                        toError();
                    }

                    @Override
                    public boolean onFinish() {
                        return isFinishing();
                    }
                });
    }

    /**
     * 组合交卷
     *
     * 这里单双科自由测试公用交卷接口。
     */
    private void httpHandin() {
        HttpHelper httpHelper = getHttpHelper();
        // Because the choices sit in a TreeMap, getAllChoose returns them in page order.
        httpHelper.asyncCall(httpHelper.getRequestApis().handinIQTest(new IQTestHandinParam(mPassData.getEvaluationId(), mAdapter.getAllChoose())),
                new OnSimpleHttpStateListener<IQTestHandinModel>() {
                    @Override
                    public void onSuccess(Call call, IQTestHandinModel model) {
                        // Single-page mode posts 3, where the list mode posts 2.
                        getEventBus().post(new HigherTestCompleteEvent(3));
                        myFinish();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean errorBean) {
                        showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_operate)));
                    }

                    @Override
                    public boolean onFinish() {
                        dismissLoading();
                        return isFinishing();
                    }

                    @Override
                    public void onStart() {
                        showLoading(getString(R.string.loading_commit), false);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (isToErrorNoData())
            super.onBackPressed();
        else
            showExitDialog();
    }

    /**
     * 交卷提示
     */
    private void showHandlePaperDialog() {
        // Until every page has a recorded choice only a toast is shown and the dialog never opens.
        if (!mAdapter.isAnswerCompleted()) {
            showShortToast(getString(R.string.toast_hand_single_test_paper));
            return;
        }
        if (mHandlePaperDialog == null) {
            mHandlePaperDialog = new GeneralDialog(this);
            mHandlePaperDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override
                public void onOK() {
                    httpHandin();
                }
            });
        }
        mHandlePaperDialog.show();
        mHandlePaperDialog.setMessage(R.string.confirm_single_hand_paper);
        mHandlePaperDialog.setButtonCancelText(getString(R.string.think_again));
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
     * 设置回答答案
     */
    private void setAnswers(final List<IQTestAnswerBean> list) {
        // 移除所有view，没有则直接返回
        if (GZUtils.isEmptyCollection(list)) {
            // An empty or null option list clears the buttons of the previous page so no stale
            // options stay visible.
            mBinding.layoutAnswers.removeAllViews();
            return;
        }
        final int space = GZUtils.dp2px(16); // 间隔大小
        // Filled by position in onItemBind and read by every click handler to clear the other
        // buttons, so all items must be bound before a tap.
        final View[] all = new View[list.size()]; // 所有选项view
        LayoutHelper.getInstance(getApplicationContext()).setLinearLayoutData(mBinding.layoutAnswers, R.layout.item_single_mode_answer, list, space, new LayoutHelper.OnLayoutItemListener<IQTestAnswerBean>() {
            @Override
            public void onItemBind(View view, final IQTestAnswerBean data, int position) {
                final TextView btn = (TextView) view.findViewById(R.id.btn_answer);
                // The selection is restored from the bean, so a revisited page shows its earlier
                // choice.
                btn.setSelected(data.isSelected());
                all[position] = btn; // 保存选中view

                btn.setText(GZUtils.formatNullString(data.getName() + " " + data.getContent()));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice: all options on the page are cleared in both bean and
                        // view, then only the tapped one is selected; setPage then records it and
                        // moves on, which triggers onPageSelected and redraws the buttons.
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            IQTestAnswerBean model = list.get(i);
                            // 修改状态
                            model.setSelected(false);
                            // 修改样式
                            all[i].setSelected(false);
                        }
                        // 修改状态
                        data.setSelected(true);
                        // 修改样式
                        btn.setSelected(true);

                        // 这里需要更新答案
                        mAdapter.setPage(getCurrentPosition(), data);
                    }
                });
            }
        });
    }


    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_assessment_single_mode;
    }

    /**
     * 单页答案适配器
     */
    private class AnswerAdapter extends FragmentStatePagerAdapter {

        /**
         * A separate list holding the same question beans, so selection flags set through the
         * options are visible here too.
         */
        private List<IQTestBean> answerList = new ArrayList<>();
        /**
         * Keyed by zero-based page index; answering a page again overwrites its entry, and the
         * sorted keys give the answers in page order.
         */
        private Map<Integer, String> mChooseMap = new TreeMap<>(); //选择的

        public AnswerAdapter(FragmentManager fm, List<IQTestBean> list) {
            super(fm);
            answerList.clear();
            if (!GZUtils.isEmptyCollection(list))
                answerList.addAll(list);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built on each call, since FragmentStatePagerAdapter may drop and
            // later recreate pages; the second argument is the one-based question number.
            IQTestBean model = answerList.get(position);
            AssessmentSingleModeFragment fragment = new AssessmentSingleModeFragment();
            fragment.setData(model, position + 1);
            return fragment;
        }

        @Override
        public int getCount() {
            return answerList.size();
        }

        /**
         * 设置回答
         */
        public void setPage(int position, IQTestAnswerBean result) {
            int next = position + 1;
            // The choice is always recorded; the pager only advances when another page exists.
            // With 5 pages, answering index 2 moves to 3, while answering index 4 gives next 5,
            // which is not below 5, so it stays.
            mChooseMap.put(position, result.getName()); //记录选择

            // 最后一项退出
            if (next >= answerList.size())
                return;

            mPager.setCurrentItem(next);
        }

        /**
         * 获取所有的选择列表
         */
        public List<String> getAllChoose(){
            // For example {0:"A", 1:"B", 2:"C"} gives [A, B, C], whatever the order of answering.
            return new ArrayList<>(mChooseMap.values());
        }

        public IQTestBean getData(int position) {
            return answerList.get(position);
        }

        /**
         * 回答完成
         */
        public boolean isAnswerCompleted() {
            // Each page has at most one entry, so equal sizes mean every page has been answered.
            return answerList.size() == mChooseMap.size();
        }
    }

}
