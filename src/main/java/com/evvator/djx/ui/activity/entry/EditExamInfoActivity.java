/*
 * Lets the user edit exam details (student origin, arts or science, score and rank) and submit
 * them to the server. initActions builds four input rows into a grid; while building,
 * getShortcutItem binds each row's EditText to a field and attaches listeners. Those listeners
 * write the user's choices into one shared EditExamInfoParam and re-check whether submitting is
 * allowed. httpEditInfo sends that param, and on success it posts a refresh event and closes the
 * screen. When the server answers with code 125, it posts a non-VIP state event and shows a
 * purchase prompt. onEvent updates the cached VIP status and hides that prompt after a successful
 * purchase.
 */
package com.evvator.djx.ui.activity.entry;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.action.TextActionBean;
import com.evvator.djx.bean.entry.ExamBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.EditExamInfoParam;
import com.evvator.djx.event.entry.ExamVIPBuyStateEvent;
import com.evvator.djx.event.entry.RefreshExamInfoEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;
import com.evvator.djx.ui.dialog.GeneralOneWheelDialog;
import com.evvator.djx.ui.dialog.entry.PromptExamBuyFragment;
import com.evvator.djx.widget.views.text.VectorCompatTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * @description 修改考试信息
 */
public class EditExamInfoActivity extends BaseEntryActivity {

    private Button mBtnOk;

    private ExamBean mExamBean;
    /**
     * Built lazily by getExamInfoParam and shared by the text watchers, the wheel-dialog callbacks
     * and the submit request, so all edits collect into one object.
     */
    private EditExamInfoParam mExamInfoParam = null;

    /**
     * These four are null until getShortcutItem assigns them during initActions, so nothing may
     * touch them before initData has run initActions.
     */
    private EditText mEtRank;
    private EditText mEtScore;
    private EditText mEtProvince;
    private EditText mEtDiscipline;

    private GridLayout mLayoutAction;
    private PromptExamBuyFragment mBuyVIPFragment;

    /**
     * Only the OK button's id is handled; any other view that shares this listener does nothing.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            if (v.getId() == R.id.btn_ok) {
                httpEditInfo();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_exam_info;
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // May be null when no ExamBean extra was passed; later code treats null as "no existing
        // info".
        mExamBean = (ExamBean) getIntent().getSerializableExtra(ExamBean.class.getName());
    }

    @Override
    protected void initActionbar() {
        setToolbarTitle(getString(R.string.academy_exam));
        setBackNavigation();
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);

        mLayoutAction = bindView(R.id.grdLayout_action);
        mBtnOk = bindView(R.id.btn_ok);

    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mBtnOk.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run first because it creates the rows and assigns mEtRank, mEtScore, mEtProvince
        // and mEtDiscipline, which fillViewData below writes into.
        initActions();
        if (mExamBean != null) {
            // Seeds the param from the existing record, so a user who changes only one field still
            // submits the others unchanged.
            EditExamInfoParam param = getExamInfoParam();
            param.setRank(GZUtils.formatNullString(mExamBean.getRank()));
            param.setScore(GZUtils.formatNullString(mExamBean.getScore()));
            param.setDiscipline(mExamBean.getDiscipline());
            param.setProvinceCode(mExamBean.getProvinceCode());
        }

        // Setting text here fires the score and rank watchers, which store the values and call
        // setEnabled(enableUpdate()), possibly enabling OK.
        fillViewData(mExamBean);
        // Disables OK after that fill, so an untouched form cannot be resubmitted until the user
        // changes a field.
        mBtnOk.setEnabled(false);
    }

    private void fillViewData(ExamBean examBean) {
        // Without a province code the record counts as empty, and all four inputs keep whatever
        // text their rows were built with.
        if (examBean != null && !TextUtils.isEmpty(examBean.getProvinceCode())) {
            String rank = GZUtils.formatNullString(examBean.getRank());
            String score = GZUtils.formatNullString(examBean.getScore());
            mEtRank.setText(rank);
            mEtScore.setText(score);
            mEtProvince.setText(GZUtils.formatNullString(examBean.getProvinceName()));
            mEtDiscipline.setText(GZUtils.formatNullString(examBean.getDisciplineName()));
        }
    }

    private EditExamInfoParam getExamInfoParam() {
        if (mExamInfoParam == null) {
            mExamInfoParam = new EditExamInfoParam();
        }
        return mExamInfoParam;
    }

    /**
     * A null record counts as VIP, so a user with no existing info may pick a province freely.
     * Otherwise only vipStatus 1 qualifies, for example 0 is refused.
     */
    private boolean isVIP(ExamBean data) {
        if (data == null) {
            return true;
        }
        return 1 == data.getVipStatus();
    }

    /*
     * 修改考试信息
     */
    private void httpEditInfo() {
        // The same check that drives the OK button's enabled state also blocks the request, so a
        // tap that slips through still cannot send incomplete data.
        if (!enableUpdate()) {
            showShortToast(getString(R.string.info_missing));
            return;
        }

        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().editExamInfo(getExamInfoParam()), new OnSimpleHttpStateListener<BaseModel>() {
            @Override
            public void onSuccess(Call call, BaseModel model) {
                showShortToast(getString(R.string.success_change));
                // Posted before myFinish so that other screens listening for the event can reload
                // the exam info.
                getEventBus().post(new RefreshExamInfoEvent());
                myFinish();

                // This runs only for a first-time entry (no record passed in), and only if the
                // entering screen is AcademyExamActivity by class name. In that case it opens
                // AcademyExamActivity again after this screen closes.
                if (mExamBean == null && getEnterActivityName().equals(AcademyExamActivity.class.getName())) {
                    myStartActivity(AcademyExamActivity.class);
                }
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // Only code 125 gets handling here; every other failure ends with only the loading
                // dialog being dismissed.
                if (error.getCode() == 125) {
                    getEventBus().post(new ExamVIPBuyStateEvent(null, false));
                    showBuyDialog();
                }
            }

            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_change), false);
            }

            @Override
            public boolean onFinish() {
                dismissLoading();
                // Returns whether this activity is finishing, so the caller knows this screen may
                // already be closing.
                return isFinishing();
            }
        });
    }

    /**
     * Rank is not required: for example, province "x", discipline "y", score "600" with an empty
     * rank passes, but an empty score fails. A param never created also fails.
     */
    private boolean enableUpdate() {
        if (mExamInfoParam == null) {
            return false;
        }

        return GZUtils.isNoEmptyStrings(mExamInfoParam.getProvinceCode(), mExamInfoParam.getDiscipline(), mExamInfoParam.getScore());
    }

    /*
     * 配置action
     */
    private void initActions() {
        Integer columnSpacing = GZUtils.dp2px(16f);
        Integer rowSpacing = GZUtils.dp2px(24f);
        LayoutHelper helper = LayoutHelper.getInstance(getApplicationContext());
        helper.setGridLayoutData(mLayoutAction, getShortcutList(), columnSpacing, rowSpacing, new LayoutHelper.ItemManualAdapter<TextActionBean>() {
            @Override
            public View getItemView(TextActionBean t) {
                return getShortcutItem(t);
            }

            @Override
            public void onItemBind(View itemView, TextActionBean t, int position) {

            }

        });
    }

    private List<TextActionBean> getShortcutList() {
        // Order here is the order the rows appear in the grid: origin, discipline, score, rank.
        List<TextActionBean> dataList = new ArrayList<>(4);

        // The two picker rows pass false for editing, so getShortcutItem shows their info button
        // instead of taking typed text.
        TextActionBean provinceAction = new TextActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.origin_of_student, getString(R.string.origin_of_student), null, null, false);
        TextActionBean disciplineAction = new TextActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.arts_or_science, getString(R.string.arts_or_science), null, null, false);
        // The score and rank rows are editable and pass a resource integer as their maximum input
        // length.
        TextActionBean scoreAction = new TextActionBean(0, R.string.score_length2, getString(R.string.score_length2), null, getString(R.string.score), true, 2, getResources().getInteger(R.integer.score_length));
        TextActionBean rankAction = new TextActionBean(0, R.string.rank_length2, getString(R.string.rank_length2), null, getString(R.string.rank), true, 2, getResources().getInteger(R.integer.rank_length));

        dataList.add(provinceAction);
        dataList.add(disciplineAction);
        dataList.add(scoreAction);
        dataList.add(rankAction);

        return dataList;
    }

    private View getShortcutItem(final TextActionBean bean) {
        // A new row view is inflated for each bean; nothing is reused.
        View itemView = View.inflate(getApplicationContext(), R.layout.item_edit_exam_info, null);

        final EditText etContent = (EditText) itemView.findViewById(R.id.et_content);
        //图标
        final VectorCompatTextView tvUnit = (VectorCompatTextView) itemView.findViewById(R.id.tv_unit);

        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));//title


        String unit = bean.getUnit();
        // The unit label keeps its layout default when the bean has no unit.
        if (!TextUtils.isEmpty(unit)) {
            tvUnit.setText(unit);//单位
        }

        if (bean.getImgResId() != 0) {//设置图标
            tvUnit.setCompoundDrawablesCompat(null, null, GZUtils.getDrawable(getApplicationContext(), bean.getImgResId()), null);
        }

        etContent.setEnabled(bean.enableEdit());
        // This text is set before any watcher is attached, so it does not update the param.
        etContent.setText(GZUtils.formatNullString(bean.getText()));//内容

        // Each row's id decides which activity field holds its EditText. An id not listed here
        // leaves all four fields unchanged.
        switch (bean.getId()) {
            case R.string.arts_or_science:
                mEtDiscipline = etContent;
                break;
            case R.string.origin_of_student:
                mEtProvince = etContent;
                break;
            case R.string.rank_length2:
                mEtRank = etContent;
                break;
            case R.string.score_length2:
                mEtScore = etContent;
                break;
        }

        Integer inputType = bean.getInputType();
        GZUtils.setInputType(etContent, inputType, bean.getInputLength(), null);

        // Typed values reach the param only through this watcher, so a row with a different input
        // type never updates rank or score.
        if (inputType != null && inputType == 2) {//数字

            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    // Any value starting with "0" is cleared. Typing "0" stores "" rather than
                    // "0". Clearing the text calls this watcher again with the empty string, which
                    // stores "" once more.
                    if (str.startsWith("0")) {//不能以0开头
                        etContent.setText("");
                        str = "";
                    }

                    switch (bean.getId()) {
                        case R.string.rank_length2:
                            getExamInfoParam().setRank(str);
                            break;
                        case R.string.score_length2:
                            getExamInfoParam().setScore(str);
                            break;
                    }
                    // Recomputed on every keystroke, so clearing the score disables OK at once.
                    mBtnOk.setEnabled(enableUpdate());
                }
            });
        }

        View btnInfo = itemView.findViewById(R.id.btn_info);
        // Only non-editable rows get a clickable info button; editable rows hide it.
        if (!bean.enableEdit()) {
            //监听
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyBoard();

                    switch (bean.getId()) {
                        case R.string.origin_of_student:
                            // Non-VIP users with an existing record cannot change their province;
                            // they get a toast and no dialog.
                            if (!isVIP(mExamBean)) {
                                showLongToast(getString(R.string.vip_can_change_info));
                                return;
                            }

                            showOriginStudentDialog(etContent, new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                                @Override
                                public void onFinish(String item, String key) {
                                    // The dialog shows the chosen item in etContent; the param
                                    // stores the key, which is what gets submitted.
                                    getExamInfoParam().setProvinceCode(key);
                                    mBtnOk.setEnabled(enableUpdate());
                                }
                            });

                            break;
                        // Discipline has no VIP check, so any user may change it.
                        case R.string.arts_or_science:
                            showArtsScienceDialog(etContent, new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                                @Override
                                public void onFinish(String item, String key) {
                                    getExamInfoParam().setDiscipline(key);
                                    mBtnOk.setEnabled(enableUpdate());
                                }
                            });
                            break;
                    }
                }
            };

            btnInfo.setVisibility(View.VISIBLE);
            btnInfo.setOnClickListener(listener);

        } else {
            btnInfo.setVisibility(View.GONE);
        }

        return itemView;
    }

    private void showBuyDialog() {
        // Created and set up only once; later calls show the same fragment again.
        if (mBuyVIPFragment == null) {
            mBuyVIPFragment = new PromptExamBuyFragment();
            mBuyVIPFragment.setFragmentManager(getSupportFragmentManager());
            mBuyVIPFragment.setRootClick(true);
        }

        mBuyVIPFragment.show(R.id.layout_main);
    }

    private void dismissBuyDialog() {
        if (mBuyVIPFragment == null) {
            return;
        }
        mBuyVIPFragment.dismiss(true);
    }

    /**
     * A successful purchase marks the cached record as VIP, so the province picker opens without
     * reopening the screen, and it hides the prompt. A failed purchase marks it non-VIP. With no
     * record, only the prompt is affected.
     */
    @Subscribe
    public void onEvent(ExamVIPBuyStateEvent event) {
        if (event.isSuccess()) {
            if (mExamBean != null) {
                mExamBean.setVipStatus(1);
            }
            dismissBuyDialog();
        } else if (mExamBean != null) {
            mExamBean.setVipStatus(0);
        }
    }
}
