/*
 * Shows the hub for three senior-one tests and gates the electronic report on their completion.
 * Three tile entries are laid out, and each tile's cover image view is kept in mTestViews by
 * position. A completion-state request then enables unfinished tiles and disables finished ones.
 * The report button is enabled only when all three are finished. The request is re-run by
 * pull-to-refresh, the error-page retry, and each HigherTestCompleteEvent a test screen posts.
 * Tapping a finished tile prompts for the report instead of reopening the test.
 */
package com.evvator.djx.ui.activity.test.higher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import com.evvator.djx.R;
import com.evvator.djx.databinding.SeniorOneTestBinding;
import com.evvator.djx.bean.action.ActionBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.test.higher.ChooseTestStateBean;
import com.evvator.djx.bean.test.higher.IQTestMainBean;
import com.evvator.djx.event.higher.HigherTestCompleteEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.higher.ChooseTestStateModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.WebUrlUtil;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.test.AssessmentListModeActivity;
import com.evvator.djx.ui.activity.test.AssessmentSingleModeActivity;
import com.evvator.djx.ui.activity.web.WebActivity;
import com.evvator.djx.ui.dialog.GeneralDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class SeniorOneTestActivity extends BaseActivity {

    private SeniorOneTestBinding mBinding;
    private GeneralDialog        mPromptReportDlg;
    /**
     * Tile cover views indexed like getItemList. The enabled state of these views is how finished
     * tests are marked, and the click handler reads it back.
     */
    private View[]               mTestViews;

    @Override protected void initComponent(Bundle savedInstanceState) {
        mBinding = (SeniorOneTestBinding) getDataBinding();
    }

    @Override protected void initListener(Bundle savedInstanceState) {
        mBinding.btnOk.setOnClickListener(new OnDelayedClickListener() {
            @Override public void onDelayClick(View view) {
                startReportPage();
            }
        });
        mBinding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                httpGetChooseTestState();
            }
        });
    }

    @Override protected void initData(Bundle savedInstanceState) {
        List<ActionBean> itemList = getItemList();
        // The array is sized before the layout call, because onItemBind writes into it by
        // position.
        mTestViews = new View[itemList.size()];
        LayoutHelper.getInstance(getApplicationContext())
                    .setLinearLayoutData(mBinding.layoutSubject, R.layout.item_senior_one_select_subject, itemList,
                                         GZUtils.dp2px(10.0F), new LayoutHelper.OnLayoutItemListener<ActionBean>() {
                                             @Override public void onItemBind(View itemView, final ActionBean data,
                                                                              int position) {
                                                 final ImageView imgCover = (ImageView) itemView.findViewById(R.id.img_cover);
                                                 mTestViews[position] = imgCover;
                                                 imgCover.setImageResource(data.getImgResId());
                                                 itemView.setOnClickListener(new OnDelayedClickListener() {
                                                     @Override public void onDelayClick(View view) {
                                                         if (!imgCover.isEnabled()) {
                                                             // 已完成的测试不能再进入，报告按钮可用时提示查看报告
                                                             if (mBinding.btnOk.isEnabled()) {
                                                                 showPromptReportDlg();
                                                             }
                                                             return;
                                                         }
                                                         // Entry ids are the tiles' drawable ids. The first
                                                         // test opens with no bean, while the other two get
                                                         // an IQTestMainBean whose type selects the target
                                                         // screen.
                                                         switch (data.getId()) {
                                                             case R.drawable.selector_bg_senior_one_test1:
                                                                 startSubjectPage(null);
                                                                 break;
                                                             case R.drawable.selector_bg_senior_one_test2:
                                                                 startSubjectPage(new IQTestMainBean(getString(R.string.test2), R.string.test2, "1"));
                                                                 break;
                                                             case R.drawable.selector_bg_senior_one_test3:
                                                                 startSubjectPage(new IQTestMainBean(getString(R.string.test3), R.string.test3, "2"));
                                                                 break;
                                                         }
                                                     }
                                                 });
                                             }
                                         });
        // The completion state is fetched after the tiles are bound, since fillViewData walks
        // mTestViews.
        httpGetChooseTestState();
    }

    @Override protected void initActionbar() {
        setToolbarTitle(getString(R.string.new_senior_one_test));
        setBackNavigation();
    }

    @Override protected int getContentView() {
        return R.layout.activity_senior_one_test;
    }

    @Override protected void onDataErrorClick() {
        httpGetChooseTestState();
    }

    /**
     * Example: completion values 1, 0 and 1 disable tiles 0 and 2 and leave tile 1 enabled.
     * Because one test is unfinished, the report button is disabled.
     */
    private void fillViewData(ChooseTestStateBean bean) {
        boolean allTestComplete = true;
        int length = mTestViews.length;
        for (int i = 0; i < length; i++) {
            View testView = mTestViews[i];

            if (bean.getCompleteForIndex(i) > 0) {
                testView.setEnabled(false);
            } else {
                testView.setEnabled(true);
                allTestComplete = false;
            }
        }
        mBinding.btnOk.setEnabled(allTestComplete);
    }

    private List<ActionBean> getItemList() {
        List<ActionBean> list = new ArrayList<>(3);
        list.add(new ActionBean(R.drawable.selector_bg_senior_one_test1, R.drawable.selector_bg_senior_one_test1));
        list.add(new ActionBean(R.drawable.selector_bg_senior_one_test2, R.drawable.selector_bg_senior_one_test2));
        list.add(new ActionBean(R.drawable.selector_bg_senior_one_test3, R.drawable.selector_bg_senior_one_test3));
        return list;
    }

    /**
     * A null bean opens SeniorAnswerOneActivity. Otherwise the bean's type picks the list-mode or
     * single-mode assessment screen, and the bean is passed as an extra keyed by its class name.
     * Any other type opens nothing.
     */
    private void startSubjectPage(IQTestMainBean bean) {
        if (bean == null) {
            myStartActivity(SeniorAnswerOneActivity.class);
            return;
        }
        Class task = null;
        switch (bean.getType()) {
            case R.string.test2:
                task = AssessmentListModeActivity.class;
                break;
            case R.string.test3:
                task = AssessmentSingleModeActivity.class;
                break;
        }
        if (task == null) {
            return;
        }

        Intent intent = getSkipIntent(task);
        intent.putExtra(IQTestMainBean.class.getName(), bean);
        myStartActivity(intent);
    }

    /**
     * Opens the report URL in WebActivity, passing the page address and title as string extras.
     */
    private void startReportPage() {
        String url = WebUrlUtil.getInstance(getApplicationContext()).getSeniorOneReportUrl();
        Intent intent = getSkipIntent(WebActivity.class);
        intent.putExtra("INTENT_KEY_PAGE_URL", url);
        intent.putExtra("INTENT_KEY_PAGE_TITLE", getString(R.string.electronic_report_senior_one));
        myStartActivity(intent);
        GZUtils.outPrintln("电子报告url-->" + url);
    }

    private void httpGetChooseTestState() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getChooseTestState(), new OnSimpleHttpStateListener<ChooseTestStateModel>() {
            @Override public void onSuccess(Call call, ChooseTestStateModel result) {
                ChooseTestStateBean dataBean = result.getData();
                if (dataBean == null) {
                    toNoData();
                    return;
                }
                fillViewData(dataBean);
                toMain();
            }

            // Once the main content has been shown, a failed refresh keeps the current tiles
            // instead of replacing them with the error page.
            @Override public void onFailure(Call call, HttpErrorBean error) {
                if (!isToMain()) {
                    toError();
                }
            }

            @Override public boolean onFinish() {
                // The pull-to-refresh spinner is stopped whether the request succeeded or failed.
                mBinding.refresh.setRefreshing(false);
                return isFinishing();
            }
        });
    }

    private void showPromptReportDlg() {
        // The dialog is created on first use and reused. It only shows a message and sets no OK
        // action.
        if (mPromptReportDlg == null) {
            mPromptReportDlg = new GeneralDialog(this);
        }
        mPromptReportDlg.show();
        mPromptReportDlg.setMessage(R.string.test_complete_see_report);
    }

    /**
     * Test type 1 maps to index 0, so the finished tile is disabled at once. An out-of-range type
     * is caught and logged. The state is then refetched so the tiles and the report button follow
     * the server.
     */
    @Subscribe public void onEvent(HigherTestCompleteEvent event) {
        try {
            mTestViews[event.getTestType() - 1].setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpGetChooseTestState();
    }
}
