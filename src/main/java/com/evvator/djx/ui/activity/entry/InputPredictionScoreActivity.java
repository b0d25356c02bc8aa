/*
 * Lets the user pick a discipline, origin province, target province and school for an exam, then
 * requests a predicted score and shows it as rows of undergraduate and specialty results. The
 * ExamBean from the intent seeds two request parameter objects that are kept in step: the
 * discipline and province pickers write to both and then reload the school list, and that reload
 * clears the chosen school and any shown score before refilling. The school field's text decides
 * whether OK is enabled, and OK sends the score request. Error code 125 on the score request opens
 * a VIP purchase prompt, and a purchase event from the event bus unlocks changing the origin
 * province.
 */
package com.evvator.djx.ui.activity.entry;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.action.TextActionBean;
import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.bean.base.BaseSchoolBean;
import com.evvator.djx.bean.entry.ExamBean;
import com.evvator.djx.bean.entry.school.PredictionScoreBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.school.PredictionScoreParam;
import com.evvator.djx.bean.http.param.entry.school.PredictionScoreSchoolListParam;
import com.evvator.djx.event.entry.ExamVIPBuyStateEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.entry.school.PredictionScoreModel;
import com.evvator.djx.model.entry.school.PredictionScoreSchoolModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;
import com.evvator.djx.ui.dialog.GeneralOneWheelDialog;
import com.evvator.djx.ui.dialog.entry.PromptExamBuyFragment;
import com.evvator.djx.widget.views.text.VectorCompatTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**预测分数**/
public class InputPredictionScoreActivity extends BaseEntryActivity {
    private TextView mEtSchoolName;
    private Button mBtnOk;
    private LinearLayout mLayoutScore;
    private ExamBean mExamBean;
    /**
     * Gates only the origin-province picker; set from the exam's VIP status in initData and set to
     * true by a successful purchase event.
     */
    private boolean mIsVip = true;

    private GeneralOneWheelDialog mSchoolListDialog;
    private PromptExamBuyFragment mBuyVIPFragment;

    /**
     * Options for the school picker; cleared when each school-list request starts and refilled on
     * success, so it stays empty while a request is in flight or after a failed or empty response.
     */
    private List<PredictionScoreBean> mSchoolList = new ArrayList<>();

    /**
     * Kept so the next school-list request can pass it to cancelHttpRequest before starting.
     */
    private Call mGetSchoolListCall;
    /**
     * Filter for the school-list request: discipline, origin code and target code.
     */
    private PredictionScoreSchoolListParam mPredictionScoreListParam;
    /**
     * Body of the score request: the same three fields plus the chosen school id, which starts
     * null.
     */
    private PredictionScoreParam mPredictionScoreParam;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // The ExamBean must be in the intent under its class name, because it is read immediately
        // below.
        mExamBean = (ExamBean) getIntent().getSerializableExtra(ExamBean.class.getName());
        // Origin and target codes both start as the exam's province code, matching the two
        // province rows, which both show the exam's province name.
        mPredictionScoreListParam = new PredictionScoreSchoolListParam(
                mExamBean.getDiscipline(),
                mExamBean.getProvinceCode(),
                mExamBean.getProvinceCode()
        );
        mPredictionScoreParam = new PredictionScoreParam(
                mExamBean.getDiscipline(),
                mExamBean.getProvinceCode(),
                mExamBean.getProvinceCode(),
                null
        );
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.prediction_score));
        removeToolbarTopPadding();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_input_prediction_score;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mBtnOk = bindView(R.id.btn_ok);
        mLayoutScore = bindView(R.id.layout_score);

        // initActions inflates the rows and stores the school row's EditText in mEtSchoolName, and
        // initListener then uses that field, so this step must run before initListener.
        initActions();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        mBtnOk.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                httpCalculateScore();
            }
        });
        // Enables OK only while the school field holds text, for example after the first school of
        // a reload is filled in.
        mEtSchoolName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isEnabled = !TextUtils.isEmpty(s.toString());
                mBtnOk.setEnabled(isEnabled);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The exam counts as VIP only when its status is exactly 1.
        mIsVip = 1 == mExamBean.getVipStatus();
        // Loads schools for the starting filters and selects the first one.
        httpGetSchoolList(true);
    }

    private void initActions() {
        // 创建指标布局
        LinearLayout actionLayout = bindView(R.id.layout_actions);
        // Builds one row view per shortcut through getShortcutItem; onItemBind stays empty because
        // each row is fully set up when it is inflated.
        LayoutHelper.getInstance(getApplicationContext())
                .setLinearLayoutData(actionLayout, getShortcutList(), GZUtils.dp2px(24f),
                        new LayoutHelper.ItemManualAdapter<TextActionBean>() {
                            @Override
                            public View getItemView(TextActionBean bean) {
                                return getShortcutItem(bean);
                            }

                            @Override
                            public void onItemBind(View itemView, TextActionBean itemBean, int position) {
                            }
                        });
    }

    private List<TextActionBean> getShortcutList() {
        // Four rows in display order. Each row's string resource id doubles as the id that
        // getShortcutItem switches on, and the school row starts with no text.
        List<TextActionBean> shortcutList = new ArrayList<>(4);
        final TextActionBean discipline = new TextActionBean(
                R.mipmap.ic_solid_triangle_down_gray,
                R.string.cee_discipline,
                getString(R.string.cee_discipline),
                mExamBean.getDisciplineName(),
                null,
                false
        );
        final TextActionBean fromProvince = new TextActionBean(
                R.mipmap.ic_solid_triangle_down_gray,
                R.string.cee_from_province,
                getString(R.string.cee_from_province),
                mExamBean.getProvinceName(),
                null,
                false
        );
        // The target row is seeded with the exam's own province name, the same as the origin row.
        final TextActionBean toProvince = new TextActionBean(
                R.mipmap.ic_solid_triangle_down_gray,
                R.string.academy_to_province,
                getString(R.string.academy_to_province),
                mExamBean.getProvinceName(),
                null,
                false
        );
        final TextActionBean schoolName = new TextActionBean(
                R.mipmap.ic_solid_triangle_down_gray,
                R.string.school_name,
                getString(R.string.school_name),
                null,
                null,
                false
        );
        shortcutList.add(discipline);
        shortcutList.add(fromProvince);
        shortcutList.add(toProvince);
        shortcutList.add(schoolName);
        return shortcutList;
    }

    /**
     * Writing the field fires the TextWatcher from initListener, which updates the OK button.
     */
    private void setSchoolName(String name){
        mEtSchoolName.setText(GZUtils.formatNullString(name));
    }

    /**
     * 获取快捷指标视图
     */
    private View getShortcutItem(final TextActionBean bean) {
        View shortcutItem = View.inflate(getApplicationContext(), R.layout.item_edit_exam_info, null);
        final EditText et = (EditText) shortcutItem.findViewById(R.id.et_content);
        final VectorCompatTextView tvUnit = (VectorCompatTextView) shortcutItem.findViewById(R.id.tv_unit);
        final TextView tvTitle = (TextView) shortcutItem.findViewById(R.id.tv_title);
        tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        // The title is sized in raw pixels so that it matches the EditText's font size.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, et.getTextSize());
        String unit = bean.getUnit();
        if (!TextUtils.isEmpty(unit)) {
            tvUnit.setText(unit);
        }
        if (bean.getImgResId() != 0) {
            tvUnit.setDrawablesCompat(null, null, GZUtils.getDrawable(getApplicationContext(), bean.getImgResId()), null);
        }
        // Keeps the school row's field for initListener and setSchoolName; the other rows' fields
        // are reached only through their click listeners.
        if (bean.getId() == R.string.school_name){
            mEtSchoolName = et;
        }

        et.setEnabled(bean.enableEdit());
        et.setText(GZUtils.formatNullString(bean.getText()));
        et.setTextColor(GZUtils.getColor(getApplicationContext(), R.color.c_80));
        et.setGravity(Gravity.LEFT);

        /* 输入类型设置 */
        Integer it = bean.getInputType();
        InputFilter filter = null;
        GZUtils.setInputType(et, it, bean.getInputLength(), filter);
        // Numeric fields reject a leading zero, so typing "0" or "05" empties the field. The empty
        // text no longer starts with "0", so the watcher does not loop.
        if (it != null && it == InputType.TYPE_CLASS_NUMBER) {
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().trim().startsWith("0")){
                        et.setText("");
                    }
                }
            });
        }

        View info = shortcutItem.findViewById(R.id.btn_info);
        // Rows that are not editable show the info button and open a picker on tap; editable rows
        // hide that button.
        if (!bean.enableEdit()) {
            View.OnClickListener onClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (bean.getId()) {
                        case R.string.cee_discipline:
                            // A discipline change updates both params and reloads the schools,
                            // which clears the current school and score.
                            showArtsScienceDialog(et, new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                                @Override
                                public void onFinish(String name, String discipline) {
                                    mPredictionScoreListParam.setDiscipline(discipline);
                                    mPredictionScoreParam.setDiscipline(discipline);
                                    httpGetSchoolList(true);
                                }
                            });
                            break;
                        case R.string.cee_from_province:
                            // Only VIP users may change the origin province; anyone else gets a
                            // toast and no picker.
                            if (!mIsVip){
                                showLongToast(getString(R.string.vip_can_change_info));
                                return;
                            }
                            showOriginStudentDialog(et, getString(R.string.select_province), false, true,
                                    new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                                        @Override
                                        public void onFinish(String name, String fromCode) {
                                            mPredictionScoreListParam.setFromCode(fromCode);
                                            mPredictionScoreParam.setFromCode(fromCode);
                                            httpGetSchoolList(true);
                                        }
                                    });
                            break;
                        case R.string.academy_to_province:
                            // The target province can be changed whatever the VIP status.
                            showOriginStudentDialog(et, getString(R.string.select_province), false, true,
                                    new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                                        @Override
                                        public void onFinish(String name, String toCode) {
                                            mPredictionScoreListParam.setToCode(toCode);
                                            mPredictionScoreParam.setToCode(toCode);
                                            httpGetSchoolList(true);
                                        }
                                    });
                            break;
                        case R.string.school_name:
                            // No picker opens while the list is empty, such as during a reload or
                            // after a failed or empty response.
                            if (isEmptySchool()){
                                showShortToast(getString(R.string.empty_school_data));
                                return;
                            }
                            showSchoolListDialog(et, null, mSchoolList, new GeneralOneWheelDialog.OnWheelListener<String, BaseSchoolBean>() {
                                @Override
                                public void onFinish(String name, BaseSchoolBean bean) {
                                    String id = bean.getSchoolId();
                                    // Picking the same school again keeps the current score. A
                                    // different school replaces the id and clears the old result,
                                    // so OK must be pressed again.
                                    if (id.equals(mPredictionScoreParam.getSchoolId())){
                                        return;
                                    }
                                    mPredictionScoreParam.setSchoolId(bean.getSchoolId());
                                    clearScoreText();
                                }
                            });
                            break;
                    }
                }
            };
            info.setVisibility(View.VISIBLE);
            info.setOnClickListener(onClick);
        } else {
            info.setVisibility(View.GONE);
        }
        return shortcutItem;
    }

    /**
     * The prompt is created once and reused, and it is shown inside layout_content without a close
     * button.
     */
    private void showBuyDialog(){
        if (mBuyVIPFragment == null){
            mBuyVIPFragment = new PromptExamBuyFragment();
            mBuyVIPFragment.setFragmentManager(getSupportFragmentManager());
            mBuyVIPFragment.showCloseButton(false);
            mBuyVIPFragment.setRootClick(true);
        }
        mBuyVIPFragment.show(R.id.layout_content);
    }

    /**
     * Does nothing if the prompt was never created.
     */
    private void dismissBuyDialog(){
        if (mBuyVIPFragment == null)
            return;
        mBuyVIPFragment.dismiss(true);
    }

    private void clearScoreText(){
        mLayoutScore.removeAllViews();
    }

    /**
     * Builds up to two result rows, undergraduate first and then specialty, each added only when
     * its integer score is positive. For example, undergraduate 520 with specialty 0 gives a
     * single undergraduate row, and a null bean just clears the area.
     */
    private void setScoreViewData(PredictionScoreBean bean){
        if (bean == null){
            mLayoutScore.removeAllViews();
            return;
        }
        List<ScoreResultBean> scoreList = new ArrayList<>(2);
        int score = bean.getScoreSpecialtyInt();
        if (bean.getScoreUndergraduateInt() > 0){
            scoreList.add(new ScoreResultBean(getString(R.string.undergraduate), bean.getScoreUndergraduate()));
        }

        if (score > 0){
            scoreList.add(new ScoreResultBean(getString(R.string.specialty), bean.getScoreSpecialty()));
        }

        LayoutHelper instance = LayoutHelper.getInstance(getApplicationContext());
        instance.setLinearLayoutData(mLayoutScore, R.layout.item_prediction_score_result, scoreList, GZUtils.dp2px(16f),
                new LayoutHelper.OnLayoutItemListener<ScoreResultBean>() {
                    @Override
                    public void onItemBind(View itemView, ScoreResultBean itemBean, int position) {
                        TextView name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView score = (TextView) itemView.findViewById(R.id.tv_score);
                        // The score string is shown through the format_score_space resource.
                        score.setText(getString(R.string.format_score_space, itemBean.getScore()));
                        name.setText(itemBean.getName());
                    }
                });
    }

    private boolean isEmptySchool(){
        return GZUtils.isEmptyCollection(mSchoolList);
    }

    /**
     * 计算分数
     */
    private void httpCalculateScore(){
        // Sends the current score parameters, including the selected school id. On success the
        // result rows are replaced; error code 125 opens the VIP purchase prompt; any other
        // failure shows a toast that formatMessage builds from the server message and a generic
        // failure text.
        HttpHelper httpHelper = getHttpHelper();
        Call<PredictionScoreModel> scoreSchoolCall = httpHelper.getRequestApis().calculateScore(mPredictionScoreParam);
        httpHelper.asyncCall(scoreSchoolCall, new OnHttpStateListener<PredictionScoreModel>() {
            @Override
            public void onSuccess(Call call, PredictionScoreModel baseModel) {
                setScoreViewData(baseModel.getData());
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                int code = error.getCode();
                if (code == 125) {
                    showBuyDialog();
                    return;
                }
                showShortToast(formatMessage(error.getMessage(), getString(R.string.fail_operate)));
            }

            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_prediction), false);
            }

            @Override
            public boolean onFinish() {
                // The loading view is dismissed on every outcome, and isFinishing() is handed back
                // to HttpHelper.
                dismissLoading();
                return isFinishing();
            }
        });
    }

    /**
     * 获取学校列表
     */
    private void httpGetSchoolList(final boolean fillFirst){
        // Cancels the previous school-list request before starting a new one with the current
        // filters.
        cancelHttpRequest(mGetSchoolListCall);
        HttpHelper httpHelper = getHttpHelper();
        Call<PredictionScoreSchoolModel> scoreSchoolCall = httpHelper.getRequestApis().getScoreCalculateSchoolList(mPredictionScoreListParam);
        mGetSchoolListCall = scoreSchoolCall;
        httpHelper.asyncCall(scoreSchoolCall, new OnSimpleHttpStateListener<PredictionScoreSchoolModel>() {
            @Override
            public void onSuccess(Call call, PredictionScoreSchoolModel baseModel) {
                // Appends the returned schools to the list that onStart cleared. With fillFirst,
                // the first school becomes the selection: its name fills the field and its id goes
                // into the score request. An empty response leaves the field and list empty.
                List<PredictionScoreBean> list = baseModel.getData().getSchoolList();
                if (!GZUtils.isEmptyCollection(list)){
                    mSchoolList.addAll(list);
                    if (fillFirst){
                        PredictionScoreBean bean = mSchoolList.get(0);
                        setSchoolName(bean.getName());
                        mPredictionScoreParam.setSchoolId(bean.getSchoolId());
                    }
                }
            }

            @Override
            public boolean onFinish() {
                return isFinishing();
            }

            @Override
            public void onStart() {
                // Clearing happens when the request starts, so the picker list, the school field
                // and the results stay empty until the response arrives.
                mSchoolList.clear();
                setSchoolName(null);
                clearScoreText();
            }

            // Failures are silent here, and the school list simply stays empty.
            @Override
            public void onFailure(Call call, HttpErrorBean error) {
            }
        });
    }

    protected void showSchoolListDialog(final TextView textView, String title,
                                        List<PredictionScoreBean> dataList,
                                        final GeneralOneWheelDialog.OnWheelListener listener) {
        // No dialog is shown for an empty list.
        if (GZUtils.isEmptyCollection(dataList))
            return;

        // An insertion-ordered map keyed by school name keeps the wheel in list order. Null
        // entries are skipped, and a repeated name keeps its first position but maps to the later
        // school.
        Map<String, BaseSchoolBean> data = new LinkedHashMap<>(dataList.size());
        for (BaseSchoolBean bean : dataList) {
            if (bean == null)
                continue;

            data.put(bean.getName(), bean);
        }

        // The dialog and its wheel listener are created once. That wrapper calls the caller's
        // listener and then writes the chosen name into the view, so the listener and view from
        // the first call serve every later selection.
        if (mSchoolListDialog == null) {
            mSchoolListDialog = new GeneralOneWheelDialog<String, BaseSchoolBean>(this);
            mSchoolListDialog.setOnWheelListener(new GeneralOneWheelDialog.OnWheelListener<String, BaseSchoolBean>() {
                @Override
                public void onFinish(String textContent, BaseSchoolBean bean) {
                    if (listener != null) {
                        listener.onFinish(textContent, bean);
                    }
                    if (textView != null) {
                        textView.setText(textContent);
                    }
                }
            });
        }

        // Data is set before show, and the field's current text then pre-selects the matching
        // entry.
        mSchoolListDialog.setData(data);
        mSchoolListDialog.show();
        mSchoolListDialog.setWheelTitle(title);

        if (textView != null) {
            String currentText = textView.getText().toString();
            mSchoolListDialog.setSelectCurrent(currentText);
        }
    }

    /**
     * Purchase events arrive through EventBus. On success the exam becomes VIP, which unlocks the
     * origin picker, and the prompt closes; on failure only the exam's status is set back to 0.
     */
    @Subscribe
    public void onEvent(ExamVIPBuyStateEvent event) {
        boolean success = event.isSuccess();
        if (success){
            mExamBean.setVipStatus(1);
            mIsVip = true;
            dismissBuyDialog();
        } else {
            mExamBean.setVipStatus(0);
        }
    }

    /**
     * Holds the label and score text for one result row built by setScoreViewData.
     */
    private class ScoreResultBean extends BaseBean {
        private String name;
        private String score;

        public ScoreResultBean() {
        }

        public ScoreResultBean(String name, String score) {
            this.name = name;
            this.score = score;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
