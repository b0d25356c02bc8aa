/*
 * Runs the first senior-one test as a pager of question pages with a shared A-Z answer bar beneath
 * it. The fetched subject groups are flattened into mQuestionList, which puts one cover page
 * before each group's questions and numbers only the real questions. That list feeds the web-page
 * adapter, the page counter and the radio options. A tapped option stores its value on the
 * question bean. Handing in the paper requires every real question to be answered, then posts the
 * answers and signals completion to listeners through HigherTestCompleteEvent(1) before finishing.
 */
package com.evvator.djx.ui.activity.test.higher;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.databinding.SeniorAnswerOneBinding;
import com.evvator.djx.adapter.question.QuestionWebMultiAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.test.TestAnswerParam;
import com.evvator.djx.bean.http.param.test.higher.HigherOneAnswerSubmitParam;
import com.evvator.djx.bean.question.QuestionItemBean;
import com.evvator.djx.bean.test.TestQuestionOptionBean;
import com.evvator.djx.bean.test.higher.SeniorOneQuestionBean;
import com.evvator.djx.bean.test.higher.SeniorOneQuestionDataBean;
import com.evvator.djx.bean.test.higher.SeniorOneQuestionListBean;
import com.evvator.djx.event.higher.HigherTestCompleteEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.test.higher.SeniorOneQuestionModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.WebUrlUtil;
import com.evvator.djx.ui.activity.base.BaseQuestionsPagingActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SeniorAnswerOneActivity extends BaseQuestionsPagingActivity {

    private SeniorAnswerOneBinding       mBinding;
    /**
     * Flattened pages in pager order: for each group, its cover entry followed by its questions.
     * Pager positions index straight into this list.
     */
    private List<SeniorOneQuestionBean>  mQuestionList     = new ArrayList<>();
    /**
     * Count of real questions only, without cover pages. It is the total shown by the page
     * counter, while getTotalPage uses the full list size.
     */
    private int                          mRealQuestionSize = 0;
    private GeneralDialog                mExitDialog;
    private GeneralDialog                mHandlePaperDialog;
    private OnDelayedClickListener       mOnClickListener  = new OnDelayedClickListener() {
        @Override public void onDelayClick(View view) {
            switch (view.getId()) {
                case R.id.btn_paper:
                    showHandlePaperDialog();
                    break;
            }
        }
    };

    @Override protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        mBinding = (SeniorAnswerOneBinding) getDataBinding();
    }

    @Override protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mBinding.btnPaper.setOnClickListener(mOnClickListener);
        // Each page change rebuilds the answer options for that page and shows the question's
        // global number. Cover pages show the number of their group's first question.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                setAZForPosition(position);
                if (mQuestionList.size() > position) {
                    Integer actualPosition = mQuestionList.get(position).getPosition();
                    if (actualPosition != null) {
                        setPagerNum(mBinding.tvOrder, actualPosition + 1, mRealQuestionSize);
                    }
                }
            }
        });
    }

    @Override protected void initData(Bundle savedInstanceState) {
        httpGetQuestionList();
    }

    @Override protected void initActionbar() {
        setBackNavigation();
        setEnableToolbarDivider(false);
        setToolbarTitle(getString(R.string.test1));
    }

    @Override protected int getContentView() {
        return R.layout.activity_senior_answer_one;
    }

    @Override protected boolean needSwipeBack() {
        return false;
    }

    @Override protected int getTotalPage() {
        return mQuestionList.size();
    }

    /**
     * Clamps num to the total, so num 12 with totalPages 10 shows 10. Note that totalPages is
     * passed as the first format argument and num as the second.
     */
    @Override protected void setPagerNum(TextView tvView, int num, int totalPages) {
        tvView.setText(getString(R.string.format_page_num, totalPages, Math.min(num, totalPages)));
    }

    @Override public void toMain() {
        // 延后到页码视图的消息队列中执行
        mBinding.tvOrder.post(new Runnable() {
            @Override public void run() {
                setAZForPosition(0);
                SeniorAnswerOneActivity.super.toMain();
            }
        });
    }

    /**
     * Any failure is caught and logged, so an empty list or a bad position just leaves the answer
     * bar unchanged. A failure can also come from a bean whose option value is null.
     */
    private void setAZForPosition(int position) {
        try {
            setAZ(mQuestionList.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Worked example: group A with 3 questions gets positions 0, 1 and 2, and mRealQuestionSize
     * becomes 3. Group B with 2 questions gets 3 and 4, for a total of 5. After the covers are
     * inserted, mQuestionList holds 7 pages.
     */
    private void setQuestionList(List<SeniorOneQuestionListBean> list) {
        mQuestionList.clear();
        mRealQuestionSize = 0;
        for (SeniorOneQuestionListBean bean : list) {
            List<SeniorOneQuestionBean> questionList = bean.getQuestionList();
            if (GZUtils.isEmptyCollection(questionList)) {
                continue;
            }
            // 为每道题目设置其在全部题目中的序号
            for (int i = 0; i < questionList.size(); i++) {
                questionList.get(i).setPosition(mRealQuestionSize + i);
            }
            mRealQuestionSize += questionList.size();
            // The cover page reuses the first question's position, so showing it displays the same
            // number as that question. Groups with an empty question list are skipped above.
            // It also inserts into the bean's own list, so the fetched data is changed in place.
            questionList.add(0, new SeniorOneQuestionBean(bean.getImage(), bean.getSubjectName(), questionList.get
                    (0).getPosition()));
            // The group's last question, not the cover, also receives the group's subject name.
            questionList.get(questionList.size() - 1).setSubjectName(bean.getSubjectName());
            mQuestionList.addAll(questionList);
        }
    }

    /**
     * Pages left in the error or no-data state close at once. Anywhere else, the exit must be
     * confirmed first.
     */
    @Override public void onBackPressed() {
        if (isToErrorNoData()) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    /**
     * The counter starts at 1 of the real-question total, even though page 0 is a cover.
     */
    private void fillViewData() {
        mPager.setAdapter(new QuestionWebMultiAdapter(getSupportFragmentManager(), setQuestionListUrl(mQuestionList)));
        setPagerNum(mBinding.tvOrder, 1, mRealQuestionSize);
    }

    protected String getAnswerUrl(String id) {
        return WebUrlUtil.getInstance(getApplicationContext()).getSeniorOneQuestionUrl(id);
    }

    /**
     * Returns null for an empty list. Cover entries, which carry an image URL, load that URL
     * directly. Real questions store their id and load a page URL built from the choose-question
     * id. Null beans are skipped.
     */
    private List<QuestionItemBean> setQuestionListUrl(List<SeniorOneQuestionBean> list) {
        if (GZUtils.isEmptyCollection(list)) {
            return null;
        }

        List<QuestionItemBean> result = new ArrayList<>();
        for (SeniorOneQuestionBean bean : list) {
            if (bean == null) {
                continue;
            }
            QuestionItemBean itemBean = new QuestionItemBean();
            if (bean.getImageUrl() != null) {
                itemBean.setQuestionUrl(bean.getImageUrl());
            } else {
                itemBean.setQuestionId(bean.getQuestionId());
                itemBean.setQuestionUrl(getAnswerUrl(bean.getChooseQuestionId()));
            }
            result.add(itemBean);
        }
        return result;
    }

    private void showExitDialog() {
        // The dialog is created once and reused. Its OK action closes the activity without
        // submitting anything.
        if (mExitDialog == null) {
            mExitDialog = new GeneralDialog(this);
            mExitDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override public void onOK() {
                    myFinish();
                }
            });
        }
        mExitDialog.show();
        mExitDialog.setMessage(R.string.confirm_exit);
    }

    /**
     * The confirm dialog appears only after isAllAnswered passes; otherwise a toast is shown.
     * Confirming starts the submit request.
     */
    private void showHandlePaperDialog() {
        if (!isAllAnswered()) {
            showShortToast(getString(R.string.toast_hand_single_test_paper));
            return;
        }
        if (mHandlePaperDialog == null) {
            mHandlePaperDialog = new GeneralDialog(this);
            mHandlePaperDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override public void onOK() {
                    httpSubmit();
                }
            });
        }
        mHandlePaperDialog.show();
        mHandlePaperDialog.setMessage(R.string.confirm_single_hand_paper);
        mHandlePaperDialog.setButtonCancelText(getString(R.string.think_again));
    }

    /**
     * Type 1 tells SeniorOneTestActivity to disable its first test tile.
     */
    private void handPaper() {
        getEventBus().post(new HigherTestCompleteEvent(1));
        myFinish();
    }

    /**
     * Entries with a non-empty image URL are cover pages and are ignored. Any other entry with an
     * empty answer makes the check fail. An empty list counts as fully answered.
     */
    public boolean isAllAnswered() {
        for (SeniorOneQuestionBean bean : mQuestionList) {
            if (bean != null && TextUtils.isEmpty(bean.getImageUrl()) && TextUtils.isEmpty(bean.getAnswer())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置A-Z答案
     */
    private void setAZ(final SeniorOneQuestionBean bean) {
        // With no options the bar becomes INVISIBLE, not GONE, so it keeps its layout space.
        List<TestQuestionOptionBean> optionList = bean.getOptionList();
        if (GZUtils.isEmptyCollection(optionList)) {
            mBinding.answerGroup.setVisibility(View.INVISIBLE);
            return;
        }
        mBinding.answerGroup.setVisibility(View.VISIBLE);
        mBinding.answerGroup.clearCheck();
        final int size = optionList.size();
        // The group's child count is matched to the option count. With 4 options and 2 buttons,
        // childNum is 2 and two buttons are inflated. With 3 options and 5 buttons, childNum is -2
        // and the first child is removed twice.
        int childNum = size - mBinding.answerGroup.getChildCount();
        int absChildNum = Math.abs(childNum);
        for (int i = 0; i < absChildNum; i++) {
            if (childNum > 0) {
                RadioButton rbtn = (RadioButton) View.inflate(getApplicationContext(), R.layout.item_single_test_answer_option, null);
                mBinding.answerGroup.addView(rbtn);
            } else {
                mBinding.answerGroup.removeViewAt(0);
            }
        }

        for (int i = 0; i < size; i++) {
            TestQuestionOptionBean optionBean = optionList.get(i);
            final RadioButton radioView = (RadioButton) mBinding.answerGroup.getChildAt(i);
            String name = optionBean.getName();
            final String optionValue = optionBean.getValue();
            radioView.setText(name);
            // The stored answer is restored by comparing option values. clearCheck above ensures a
            // previous page's choice does not stay checked.
            if (optionValue.equals(bean.getAnswer())) {
                mBinding.answerGroup.check(radioView.getId());
            }
            // The listener keeps this bean and this value. A click records the answer on the bean,
            // which isAllAnswered and getSubmitParam read later, then calls the base class's
            // switchPage(true, false).
            radioView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    bean.setAnswer(optionValue);
                    switchPage(true, false);
                }
            });
        }
    }

    private HigherOneAnswerSubmitParam getSubmitParam() {
        HigherOneAnswerSubmitParam postBean = new HigherOneAnswerSubmitParam();
        List<TestAnswerParam> list = new ArrayList<>();
        postBean.setQuestionList(list);
        for (SeniorOneQuestionBean bean : mQuestionList) {
            // Entries whose answer is null are left out, so only answered questions are sent as
            // id/answer pairs.
            if (bean.getAnswer() == null) {
                continue;
            }
            list.add(new TestAnswerParam(bean.getQuestionId(), bean.getAnswer()));
        }
        return postBean;
    }

    /**
     * http提交答案
     */
    private void httpSubmit() {
        HigherOneAnswerSubmitParam param = getSubmitParam();
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().submitHigherTest1(param), new OnSimpleHttpStateListener<BaseModel>() {
            @Override public void onSuccess(Call call, BaseModel result) {
                handPaper();
            }

            // The server's message is shown when present, with a generic failure text as the
            // fallback.
            @Override public void onFailure(Call call, HttpErrorBean error) {
                showShortToast(formatMessage(error.getMessage(), getString(R.string.fail_operate)));
            }

            @Override public boolean onFinish() {
                // The loading dialog opened in onStart is closed here.
                dismissLoading();
                return isFinishing();
            }

            @Override public void onStart() {
                showLoading(getString(R.string.loading_commit), false);
            }
        });
    }

    private void httpGetQuestionList() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getTest1QuestionList(), new OnSimpleHttpStateListener<SeniorOneQuestionModel>() {
            @Override public void onSuccess(Call call, SeniorOneQuestionModel result) {
                SeniorOneQuestionDataBean dataBean = result.getData();
                // A missing data object, an empty group list, or groups that all turned out empty
                // each lead to the no-data page. Only a non-empty flattened list builds the pager.
                if (dataBean == null) {
                    toNoData();
                    return;
                }
                List<SeniorOneQuestionListBean> list = dataBean.getResList();
                if (GZUtils.isEmptyCollection(list)) {
                    toNoData();
                    return;
                }

                setQuestionList(list);
                if (mQuestionList.isEmpty()) {
                    toNoData();
                    return;
                }
                fillViewData();
                toMain();
            }

            @Override public void onFailure(Call call, HttpErrorBean error) {
                toError();
            }

            @Override public boolean onFinish() {
                return isFinishing();
            }
        });
    }
}
