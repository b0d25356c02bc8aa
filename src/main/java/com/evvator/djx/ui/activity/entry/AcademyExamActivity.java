/*
 * Shows the user's exam guide: the saved exam profile (province, score, rank, discipline), counts
 * of recommended schools, and a grid of shortcuts to related pages. initData builds the shortcut
 * grid and starts httpGetDetail. A valid profile is stored in mExamBean and shown, and only then
 * is httpGetSchoolInfo requested, which fills the counts and switches to the main view. A profile
 * with no province closes this screen and opens the edit page instead. mExamBean is shared by the
 * click handlers and the VIP purchase event. Pull-to-refresh, error retry and RefreshExamInfoEvent
 * all rerun the same two-request chain.
 */
package com.evvator.djx.ui.activity.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.action.ActionBean;
import com.evvator.djx.bean.entry.ExamBean;
import com.evvator.djx.bean.entry.school.SchoolRecommendCountBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.event.entry.ExamVIPBuyStateEvent;
import com.evvator.djx.event.entry.RefreshExamInfoEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.entry.ExamModel;
import com.evvator.djx.model.entry.school.SchoolRecommendCountModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;
import com.evvator.djx.ui.activity.entry.professional.ProfessionBooksActivity;
import com.evvator.djx.ui.activity.entry.school.SchoolCompleteActivity;
import com.evvator.djx.ui.dialog.entry.PromptExamBuyFragment;
import com.evvator.djx.widget.button.ImageTextButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 考试指南
 */
public class AcademyExamActivity extends BaseEntryActivity {

    private TextView mTvProvince;
    private TextView mTvScore;
    private TextView mTvRank;
    private TextView mTvDiscipline;
    private TextView mTvSprint;
    private TextView mTvStick;
    private TextView mTvLowest;
    private TextView mTvTotalSchool;

    /**
     * Null until the first detail response that has a province code; after that each later valid
     * response replaces it, and the VIP event handler updates its status in place.
     */
    private ExamBean mExamBean;

    private GridLayout mLayoutAction;

    @Override
    protected void initActionbar() {
        setToolbarTitle(getString(R.string.exam_guide));
        setBackNavigation();
        setEnableToolbarDivider(false);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_academy_exam;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);

        mTvProvince = (TextView) bindView(R.id.tv_province);
        mTvScore = (TextView) bindView(R.id.tv_score);
        mTvRank = (TextView) bindView(R.id.tv_rank);
        mTvDiscipline = (TextView) bindView(R.id.tv_discipline);
        mTvSprint = (TextView) bindView(R.id.tv_sprint);
        mTvStick = (TextView) bindView(R.id.tv_stick);
        mTvLowest = (TextView) bindView(R.id.tv_lowest);
        mTvTotalSchool = (TextView) bindView(R.id.tv_total_school);

        mLayoutAction = (GridLayout) bindView(R.id.grdLayout_action);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        bindView(R.id.layout_base_info).setOnClickListener(mOnClickListener);
        bindView(R.id.img_banner).setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initActions();
        httpGetDetail();
    }

    @Override
    protected void onRefresh() {
        httpGetDetail();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetDetail();
    }

    @Override
    public void toError() {
        // Once a profile has loaded and isToMain() reports true, a later failure keeps the data
        // already on screen instead of replacing it with the error view; before the first load,
        // errors show normally.
        if (mExamBean != null && isToMain()) {
            return;
        }
        super.toError();
    }

    /**
     * A null or empty province code both count as "not filled", because TextUtils.isEmpty is true
     * for either.
     */
    private boolean isFilledInfo(ExamBean examBean) {
        return !TextUtils.isEmpty(examBean.getProvinceCode());
    }

    private void fillViewData(ExamBean examBean) {
        // Rank and score go through checkoutStr with 1 before being placed into their format
        // strings; province and discipline names pass through GZUtils.formatNullString.
        final String rank = getString(R.string.format_rank, checkoutStr(examBean.getRank(), 1));
        final String score = getString(R.string.format_score, checkoutStr(examBean.getScore(), 1));

        mTvRank.setText(rank);
        mTvScore.setText(score);
        mTvProvince.setText(GZUtils.formatNullString(examBean.getProvinceName()));
        mTvDiscipline.setText(GZUtils.formatNullString(examBean.getDisciplineName()));
    }

    private void fillViewData(SchoolRecommendCountBean recommendCountBean) {
        // The span size is the sprint label's current pixel size minus 3.3dp converted to pixels,
        // truncated to int. For example, at density 3 (3.3dp is about 9.9px), a 48px label gives
        // about 38. The same size, start offset 3 and bold flag are applied to all three count
        // labels.
        final int textSize = (int) (mTvSprint.getTextSize() - GZUtils.dp2px(3.3f));
        final int begin = 3;
        final boolean isBold = true;

        // Each count gets a trailing space before it is inserted into format_unit_school, and the
        // resulting text is handed to GZUtils.getTextSizeSpan.
        final CharSequence sprint = GZUtils.getTextSizeSpan(
                getString(R.string.format_unit_school, recommendCountBean.getTopCount() + " "),
                textSize,
                begin,
                isBold
        );

        final CharSequence stick = GZUtils.getTextSizeSpan(
                getString(R.string.format_unit_school, recommendCountBean.getMiddleCount() + " "),
                textSize,
                begin,
                isBold
        );

        final CharSequence lowest = GZUtils.getTextSizeSpan(
                getString(R.string.format_unit_school, recommendCountBean.getBottomCount() + " "),
                textSize,
                begin,
                isBold
        );

        mTvSprint.setText(sprint);
        mTvStick.setText(stick);
        mTvLowest.setText(lowest);
        // The total is turned into a String by concatenation with "" so it fits the string
        // argument of format_total_unit_school.
        mTvTotalSchool.setText(getString(R.string.format_total_unit_school, "" + recommendCountBean.getTotal()));
    }

    /**
     * First of two chained requests. The school counts are requested only from this request's
     * success path, so toMain is reached only after both succeed. completeRefresh is called here
     * only on failure; on success the second request's onFinish ends the refresh.
     */
    private void httpGetDetail() {
        final HttpHelper httpHelper = getHttpHelper();
        final Call httpCall = httpHelper.getRequestApis().getExam();
        httpHelper.asyncCall(httpCall,
                new OnSimpleHttpStateListener<ExamModel>() {
                    @Override
                    public void onSuccess(Call call, ExamModel model) {
                        final ExamBean examBean = model.getData();

                        // 数据异常时，进入错误界面
                        if (examBean == null) {
                            // Through the toError override, a bad response during a refresh keeps
                            // an already shown profile visible.
                            toError();
                            return;
                        }

                        // 未填写过考试信息
                        if (!isFilledInfo(examBean)) {
                            // This screen is finished before the edit page is started, so going
                            // back from the edit page does not return to an empty guide. Passing
                            // null starts the edit page with no profile extra.
                            myFinish();
                            startEditExamPage(null);
                            return;
                        }

                        mExamBean = examBean;

                        fillViewData(examBean);

                        httpGetSchoolInfo();
                    }

                    @Override
                    public boolean onFinish() {
                        return isFinishing();
                    }

                    // Ends the refresh here because the school request that would otherwise end it
                    // is never sent.
                    @Override
                    public void onFailure(Call call, HttpErrorBean httpErrorBean) {
                        completeRefresh();
                        toError();
                    }
                }
        );
    }

    /**
     * Second request of the chain, started only after mExamBean and the profile labels are set.
     */
    private void httpGetSchoolInfo() {
        final HttpHelper httpHelper = getHttpHelper();
        final Call httpCall = httpHelper.getRequestApis().getExamSchoolRecommend();
        httpHelper.asyncCall(httpCall,
                new OnSimpleHttpStateListener<SchoolRecommendCountModel>() {
                    @Override
                    public boolean onFinish() {
                        // Placed in onFinish so the refresh begun by httpGetDetail ends once this
                        // second request is done.
                        completeRefresh();
                        return isFinishing();
                    }

                    @Override
                    public void onSuccess(Call call, SchoolRecommendCountModel model) {
                        SchoolRecommendCountBean schoolRecommendCountBean = model.getData();
                        if (schoolRecommendCountBean != null) {
                            fillViewData(schoolRecommendCountBean);
                            // The single place this screen switches to its main content, so it
                            // stays in its loading or error state until both the profile and the
                            // counts have arrived.
                            toMain();
                        } else {
                            toError();
                        }
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean httpErrorBean) {
                        toError();
                    }
                });
    }

    /**
     * Handles clicks on the banner and on the base-info block through OnDelayedClickListener(800),
     * dispatching by view id. On the base-info block, a non-VIP profile gets the purchase prompt
     * and a VIP profile opens the edit page with the current profile.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.img_banner:
                    myStartActivity(RecommendSchoolActivity.class);
                    break;
                case R.id.layout_base_info:
                    if (!isVIP(mExamBean)) {
                        showBuyDialog();
                    } else {
                        startEditExamPage(mExamBean);
                    }
                    break;
            }
        }
    };

    /**
     * Unlike the score table and edit pages, this adds the profile extra without checking it for
     * null.
     */
    private void startPredictionScorePage(ExamBean examBean) {
        final Intent intent = getStartIntent(InputPredictionScoreActivity.class);
        intent.putExtra(ExamBean.class.getName(), examBean);
        myStartActivity(intent);
    }

    private void startScoreDanPage(ExamBean examBean) {
        final Intent intent = getStartIntent(ScoreDanTableActivity.class);
        if (examBean != null) {
            intent.putExtra(ExamBean.class.getName(), examBean);
        }
        myStartActivity(intent);
    }

    private void startEditExamPage(ExamBean examBean) {
        final Intent intent = getStartIntent(EditExamInfoActivity.class);
        if (examBean != null) {
            intent.putExtra(ExamBean.class.getName(), examBean);
        }
        myStartActivity(intent);
    }

    /**
     * Only a vip status equal to 1 counts as VIP; 0, which the failed-purchase event writes, or
     * any other value means not VIP.
     */
    private boolean isVIP(ExamBean examBean) {
        final int vip = 1;
        return vip == examBean.getVipStatus();
    }

    /**
     * Builds the shortcut grid through LayoutHelper from getShortcutList. Each item view comes
     * from getShortcutItem, and onItemBind attaches a click listener that routes by view id.
     */
    private void initActions() {
        LayoutHelper.getInstance(getApplicationContext())
                .setGridLayoutData(mLayoutAction, getShortcutList(), 0, 0,
                        new LayoutHelper.ItemManualAdapter<ActionBean>() {

                            @Override
                            public View getItemView(ActionBean actionBean) {
                                return getShortcutItem(actionBean);
                            }

                            @Override
                            public void onItemBind(View itemView, ActionBean actionBean, int position) {
                                itemView.setOnClickListener(new OnDelayedClickListener(800) {
                                    @Override
                                    public void onDelayClick(View v) {

                                        // The view id here is the action's string resource id, set
                                        // with setId in getShortcutItem, which is why the cases
                                        // are R.string constants. Score table and prediction pages
                                        // receive the current mExamBean.
                                        switch (v.getId()) {
                                            case R.string.check_points_way:
                                                myStartActivity(CheckPointsWayActivity.class);
                                                break;
                                            case R.string.academy_complete:
                                                myStartActivity(SchoolCompleteActivity.class);
                                                break;

                                            case R.string.profession_complete:
                                                myStartActivity(ProfessionBooksActivity.class);
                                                break;
                                            case R.string.teacher_exam:
                                                myStartActivity(FamousTeacherExamActivity.class);
                                                break;
                                            case R.string.exam_video:
                                                myStartActivity(ExamVideoCourseActivity.class);
                                                break;
                                            case R.string.score_dan:
                                                startScoreDanPage(mExamBean);
                                                break;
                                            case R.string.prediction_score:
                                                startPredictionScorePage(mExamBean);
                                                break;
                                            case R.string.test_profession:
                                            case R.string.career_planning:
                                                showShortToast(getString(R.string.empty_action));
                                                break;
                                        }
                                    }
                                });
                            }
                        }
                );
    }

    /**
     * Seven shortcuts in display order: check points, academy, profession, teacher exam, video,
     * score table, prediction score. Each ActionBean carries an icon, a string resource id that
     * later becomes the view id, and the resolved text.
     */
    private List<ActionBean> getShortcutList() {
        final List<ActionBean> actionList = new ArrayList<>(9);

        final ActionBean complete = new ActionBean(
                R.mipmap.ic_check_points_way,
                R.string.check_points_way,
                getString(R.string.check_points_way)
        );

        final ActionBean school = new ActionBean(
                R.mipmap.ic_academy_complete,
                R.string.academy_complete,
                getString(R.string.academy_complete)
        );

        final ActionBean profession = new ActionBean(
                R.mipmap.ic_profession_complete,
                R.string.profession_complete,
                getString(R.string.profession_complete)
        );

        final ActionBean teacherExam = new ActionBean(
                R.mipmap.ic_teacher_exam, R.string.teacher_exam, getString(R.string.teacher_exam)
        );

        final ActionBean examVideo = new ActionBean(R.mipmap.ic_exam_video, R.string.exam_video, getString(R.string.exam_video));

        final ActionBean scoreDan = new ActionBean(R.mipmap.ic_score_dan, R.string.score_dan, getString(R.string.score_dan));

        final ActionBean predictionScore = new ActionBean(R.mipmap.ic_prediction_score, R.string.prediction_score, getString(R.string.prediction_score));

        actionList.add(complete);
        actionList.add(school);
        actionList.add(profession);
        actionList.add(teacherExam);
        actionList.add(examVideo);
        actionList.add(scoreDan);
        actionList.add(predictionScore);

        return actionList;
    }

    private ImageTextButton getShortcutItem(ActionBean actionBean) {

        final ImageTextButton itemView = new ImageTextButton(this);
        {
            int tabWidth = 0;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
        }

        {
            // The view id must match a case in initActions' click switch; reusing the string
            // resource id keeps the two in step.
            itemView.setId(actionBean.getId());
            itemView.setTabIcon(actionBean.getImgResId());
            itemView.setTabText(actionBean.getText());
            itemView.setTabTextSizeWithUnit(TypedValue.COMPLEX_UNIT_DIP, 13);
            itemView.setImageTextGap(GZUtils.dp2px(6));
        }

        {
            final Context context = getApplicationContext();
            int color = GZUtils.getColor(context, R.color.black);
            itemView.setTabTextColor(color);
        }

        {
            // Only the second and fourth arguments of setContentPadding get 8dp; the first and
            // third are zero.
            final int padding = GZUtils.dp2px(8);
            final int padding1 = 0;
            final int padding2 = 0;
            final int padding3 = padding;
            itemView.setContentPadding(padding1, padding3, padding2, padding);
        }

        itemView.setImageSize(GZUtils.dp2px(38));

        itemView.setBackgroundEnable(true);

        return itemView;
    }

    /**
     * Reruns the full profile-then-counts chain, for example after the profile has been changed
     * elsewhere.
     */
    @Subscribe
    public void onEvent(RefreshExamInfoEvent event) {
        httpGetDetail();
    }

    /**
     * Success sets the cached profile to VIP (1) and closes the purchase prompt at once; failure
     * sets it to not VIP (0). Both branches do nothing when no profile has loaded yet, and success
     * then also leaves any open prompt in place.
     */
    @Subscribe
    public void onEvent(ExamVIPBuyStateEvent event) {
        final boolean success = event.isSuccess();
        if (success) {
            if (mExamBean == null) return;
            final int vip = 1;
            mExamBean.setVipStatus(vip);
            dismissBuyDialog();
        } else if (mExamBean != null) {
            final int unvip = 0;
            mExamBean.setVipStatus(unvip);
        }
    }

    /**
     * The prompt is created once and reused on later clicks. A click on its root dismisses it, and
     * it is shown into the layout_progress container.
     */
    private void showBuyDialog() {
        if (mBuyVIPFragment == null) {
            mBuyVIPFragment = new PromptExamBuyFragment();
            mBuyVIPFragment.setFragmentManager(getSupportFragmentManager());
            mBuyVIPFragment.showCloseButton(true);
            mBuyVIPFragment.setRootClick(true, new PromptExamBuyFragment.OnRootClickListener() {
                @Override
                public void onClick(View view) {
                    mBuyVIPFragment.dismiss();
                }
            });
        }
        mBuyVIPFragment.show(R.id.layout_progress);
    }

    private void dismissBuyDialog() {
        // Nothing to close if the prompt was never created.
        if (mBuyVIPFragment == null) return;
        final boolean isImmediately = true;
        mBuyVIPFragment.dismiss(isImmediately);
    }

    /**
     * Created lazily by showBuyDialog and kept for the activity's life.
     */
    private PromptExamBuyFragment mBuyVIPFragment;
}
