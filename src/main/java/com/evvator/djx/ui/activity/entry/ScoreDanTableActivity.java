/*
 * Shows a paged score-to-rank table driven by one mutable ScoreDanListParam, which is built from
 * the intent's ExamBean. A row of four filter fields (province, arts or science, year, score
 * range) opens a wheel dialog or a popup. Each changed choice is written into mParam and reloads
 * page 1. httpGetList handles first load, pull-to-refresh, retry and load-more, and resets paging
 * state unless it is appending. mExamBean and mParam are set in getIntentData and read by the
 * filter row and every request, so they must exist before initData runs.
 */
package com.evvator.djx.ui.activity.entry;

import android.os.Bundle;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.entry.ScoreDanAdapter;
import com.evvator.djx.bean.action.SelectScoreActionBean;
import com.evvator.djx.bean.action.TextActionBean;
import com.evvator.djx.bean.entry.ExamBean;
import com.evvator.djx.bean.entry.ScoreDanListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.ScoreDanListParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.entry.ScoreDanModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;
import com.evvator.djx.ui.dialog.GeneralOneWheelDialog;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;
import com.evvator.djx.widget.views.text.VectorCompatTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ScoreDanTableActivity extends BaseEntryActivity {
    /**
     * Created on first use and kept, so its province data and listener are set only once; the
     * listener keeps writing to the field passed on that first call.
     */
    GeneralOneWheelDialog mOriginStudentDialog = null;
    private ExamBean mExamBean;
    private ScoreDanAdapter mAdapter;
    private ScoreDanListParam mParam;
    /**
     * Score-range popup, built on the first showScoreWidow and reused; its inputs are cleared on
     * every dismiss.
     */
    private PopupWindow mScoreWidow = null;
    private GridLayout mLayoutFiltrate;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        this.mExamBean = (ExamBean) getIntent().getSerializableExtra(ExamBean.class.getName());
        // Initial query: province and discipline from the exam, DEFAULT_YEAR, the fixed strings
        // "1000" and "0", and 1 as the last argument.
        this.mParam = new ScoreDanListParam(mExamBean.getProvinceCode(),
                mExamBean.getDiscipline(), DEFAULT_YEAR, "1000", "0", 1);
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.score_dan_table));
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        this.mLayoutFiltrate = (GridLayout) bindView(R.id.grd_filtrate);
        this.mAdapter = new ScoreDanAdapter(this);
        GZXRecyclerView recyclerView = getRecyclerView();
        recyclerView.verticalLayoutManager(getApplicationContext());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initActions();
        // Builds the filter row from mExamBean, then loads page 1, replacing any content.
        httpGetList(1, false, false);
    }

    @Override
    protected void onRefresh() {
        // pullRefresh is true so that a failed refresh can restore the list state.
        httpGetList(1, false, true);
    }

    @Override
    protected void onDataErrorClick() {
        httpGetList(1, false, false);
    }


    @Override
    protected void onLoadMore(int page) {
        // append is true, so existing rows are kept and paging state is not reset.
        httpGetList(page, true, false);
    }

    /**
     * 获取列表数据
     *
     * @param page
     * @param append
     * @param pullRefresh
     */
    private void httpGetList(int page, boolean append, boolean pullRefresh) {
        // A non-append request resets paging before it is sent, so every filter change starts
        // again from page 1.
        if (!append) {
            resetPageInfo(getRecyclerView());//重置当前页数，总页数等数据
        }
        mParam.setPage(page);
        HttpHelper helper = getHttpHelper();
        helper.asyncCall(helper.getRequestApis().getScoreDanList(mParam),
                new OnSimpleHttpStateListener<ScoreDanModel>() {
                    @Override
                    public void onSuccess(Call call, ScoreDanModel body) {
                        ScoreDanListBean data = body.getData();
                        // A null data body shows no-data only on a fresh load; on an append the
                        // list is left as it is.
                        if (data == null) {
                            if (!append) {
                                toNoData();
                            }
                            return;
                        }
                        // An empty first page clears old rows before showing no-data, so results
                        // from an earlier filter don't linger. On an append, an empty list still
                        // goes to fillData.
                        if (!append && GZUtils.isEmptyCollection(data.getScoreLineList())) {
                            mAdapter.clearData();
                            toNoData();
                            return;
                        }
                        fillData(data.getScoreLineList(), mAdapter, append, true);
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean errorBean) {
                        // With nothing shown, the error view takes over. Otherwise the rows stay,
                        // a toast shows the server message or the fail_load text, the load-more
                        // state is reset, and a pull-to-refresh is rolled back.
                        if (isEmptyData()) {
                            toError();
                        } else {
                            showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_load)));
                            getRecyclerView().resetLoadMoreSate();
                            if (pullRefresh) {
                                getRecyclerView().restoreRefreshBefore();
                            }
                        }
                    }

                    @Override
                    public boolean onFinish() {
                        // Only a fresh load stops the refresh indicator; the method returns
                        // whether the activity is finishing.
                        if (!append) {
                            completeRefresh();
                        }
                        return isFinishing();
                    }
                });
    }

    /**
     * init container views
     */
    private void initActions() {
        // 8dp horizontal spacing and no vertical spacing between the four filter items.
        Integer space = GZUtils.dp2px(8);
        LayoutHelper helper = LayoutHelper.getInstance(getApplicationContext());
        helper.setGridLayoutData(mLayoutFiltrate, getShortcutList(), space, 0,
                new LayoutHelper.ItemManualAdapter<TextActionBean>() {
                    @Override
                    public View getItemView(TextActionBean data) {
                        return getShortcutItem(data);
                    }

                    // Items are set up fully in getShortcutItem, so binding adds nothing.
                    @Override
                    public void onItemBind(View itemView, TextActionBean data, int position) {

                    }
                });
    }

    /**
     * getFiltrateList
     *
     * @return
     */
    private List<TextActionBean> getShortcutList() {
        // The click switch in getShortcutItem compares getId() with these same string resources,
        // so each entry's resource picks the chooser it opens.
        List<TextActionBean> result = new ArrayList<>(4);
        TextActionBean originStudent = new TextActionBean(
                R.mipmap.ic_solid_triangle_down_gray, R.string.origin_of_student, null, mExamBean.getProvinceName(), null, false);
        TextActionBean artsOrScience = new TextActionBean(
                R.mipmap.ic_solid_triangle_down_gray, R.string.arts_or_science, null, mExamBean.getDisciplineName(), null, false);
        TextActionBean selectYear = new TextActionBean(
                R.mipmap.ic_solid_triangle_down_gray, R.string.select_year, null, DEFAULT_YEAR, null, false);
        TextActionBean scoreLength2 = new TextActionBean(
                R.mipmap.ic_solid_triangle_down_gray, R.string.score_length2, null, getString(R.string.score_length2), null, false);
        result.add(originStudent);
        result.add(artsOrScience);
        result.add(selectYear);
        result.add(scoreLength2);
        return result;
    }

    /**
     * getFiltrateItems
     *
     * @param action {@link TextActionBean}
     * @return {@link View}
     */
    private View getShortcutItem(TextActionBean action) {
        View result = View.inflate(getApplicationContext(), R.layout.item_edit_exam_info, null);
        EditText etContent = (EditText) result.findViewById(R.id.et_content);//editText
        result.findViewById(R.id.layout_center).setBackgroundResource(R.drawable.shape_rect_fill_stroke_white);
        VectorCompatTextView tvUnit = (VectorCompatTextView) result.findViewById(R.id.tv_unit);

        TextView tvTitle = (TextView) result.findViewById(R.id.tv_title);
        // A missing title hides the title view rather than leaving an empty gap.
        if (TextUtils.isEmpty(action.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(action.getTitle());
        }

        String unit = action.getUnit();
        if (!TextUtils.isEmpty(unit)) {
            tvUnit.setText(unit);
        }
        // A non-zero image id puts a 7dp icon in the end slot of the unit text; zero means no
        // icon.
        if (action.getImgResId() != 0) {
            int imgSize = GZUtils.dp2px(7);
            tvUnit.setDrawableSize(imgSize, imgSize);
            tvUnit.setCompoundDrawablesCompat(null,
                    null,
                    GZUtils.getDrawable(getApplicationContext(), action.getImgResId()),
                    null);
        }
        etContent.setEnabled(action.enableEdit());
        etContent.setText(GZUtils.formatNullString(action.getText()));
        etContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        View btnInfo = result.findViewById(R.id.btn_info);
        // A non-editable item shows an overlay button that hides the keyboard and opens the
        // chooser for the item's id. An editable item hides the button so the EditText takes
        // input.
        if (!action.enableEdit()) {//非编辑状态
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyBoard();
                    // An id that matches none of the four cases does nothing.
                    switch (action.getId()) {
                        case R.string.arts_or_science: {
                            showArtsScienceDlg(etContent);
                            break;
                        }
                        case R.string.origin_of_student: {
                            showOriginStudentDialog(etContent);
                            break;
                        }
                        case R.string.select_year: {
                            showYearDlg(etContent);
                            break;
                        }
                        case R.string.score_length2: {
                            showScoreWidow();
                            break;
                        }
                    }
                }
            };
            btnInfo.setVisibility(View.VISIBLE);
            btnInfo.setOnClickListener(listener);
        } else {
            btnInfo.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * 显示文理科 选择dialog
     *
     * @param tvArtsOrScience
     */
    private void showArtsScienceDlg(TextView tvArtsOrScience) {
        showArtsScienceDialog(tvArtsOrScience, new GeneralOneWheelDialog.OnWheelListener<String, String>() {
            @Override
            public void onFinish(String content, String values) {
                // Picking the discipline already in mParam is ignored, which avoids a reload.
                if (values.equals(mParam.getDiscipline())) {
                    return;
                }
                mParam.setDiscipline(values);
                httpGetList(1, false, false);
            }
        });
    }

    /**
     * 弹出省份信息对话框
     *
     * @param etSchool
     * @des 单选布局
     */
    private void showOriginStudentDialog(final TextView etSchool) {
        // The dialog and its listener are built once. Every call shows the dialog, then sets its
        // title and preselects the entry that matches the field's current text.
        if (mOriginStudentDialog == null) {
            mOriginStudentDialog = new GeneralOneWheelDialog(this);
            mOriginStudentDialog.setData(getAllProvinceData());
            mOriginStudentDialog.setOnWheelListener(new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                @Override
                public void onFinish(String content, String values) {
                    // Picking the current province code does nothing. Otherwise the code is
                    // stored, the field shows the name, and page 1 reloads.
                    if (values.equals(mParam.getProvinceCode())) {
                        return;
                    }
                    mParam.setProvinceCode(values);
                    etSchool.setText(content);
                    httpGetList(1, false, false);
                }
            });
        }
        mOriginStudentDialog.show();
        mOriginStudentDialog.setWheelTitle(getString(R.string.select_origin_of_student));
        mOriginStudentDialog.setSelectCurrent(etSchool.getText().toString());
    }

    /**
     * 弹出年份信息对话框
     *
     * @param tvTitle
     * @des 单选布局
     */
    private void showYearDlg(final TextView tvTitle) {
        showYearDialog(tvTitle, new GeneralOneWheelDialog.OnWheelListener<String, String>() {
            @Override
            public void onFinish(String content, String values) {
                // Picking the current year does nothing; otherwise it is stored and page 1
                // reloads.
                if (values.equals(mParam.getYear())) return;
                mParam.setYear(values);
                httpGetList(1, false, false);
            }
        });
    }

    /**
     * 弹出 一分一段输入分数范围 界面
     */
    private void showScoreWidow() {
        // Built once; later calls only show it again below the filter row.
        if (mScoreWidow == null) {
            View view = View.inflate(getApplicationContext(), R.layout.window_score_dan_input_score, null);
            mScoreWidow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            GridLayout grdScore = (GridLayout) view.findViewById(R.id.grd_score);
            final Button btnOk = (Button) view.findViewById(R.id.btn_ok);
            // OK starts disabled, and the text watcher below turns it on.
            btnOk.setEnabled(false);
            final EditText etMinScore = (EditText) view.findViewById(R.id.et_min_score);
            final EditText etMaxScore = (EditText) view.findViewById(R.id.et_max_score);

            btnOk.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View v) {
                    String maxScore = etMaxScore.getText().toString().trim();
                    String minScore = etMinScore.getText().toString().trim();
                    // An empty bound falls back to a default: max becomes 1000 and min becomes 0.
                    // Example: min "450" with max empty gives the range 450 to 1000. A max below
                    // the min shows a toast and keeps the window open.
                    if (GZUtils.isEmptyStrings(maxScore, minScore)) {
                        return;
                    }
                    try {
                        int max, min;
                        if (TextUtils.isEmpty(maxScore)) {
                            max = 1000;
                        } else {
                            max = Integer.parseInt(maxScore);
                        }
                        if (TextUtils.isEmpty(minScore)) {
                            min = 0;
                        } else {
                            min = Integer.parseInt(minScore);
                        }
                        if (max < min) {
                            showShortToast(getString(R.string.score_max_lt_min));
                            return;
                        }

                        mParam.setScoreMin(min+"");
                        mParam.setScoreMax(max+"");
                        httpGetList(1, false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reached after a reload request or a caught exception; the dismiss listener
                    // then clears both fields.
                    mScoreWidow.dismiss();
                }
            });
            TextWatcher mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String minScore = etMinScore.getText().toString().trim();
                    String maxScore = etMaxScore.getText().toString().trim();
                    // Text starting with "0" is wiped, so values such as "0" or "05" can't be
                    // entered. The setText call runs this watcher again on the empty text, and it
                    // stops there.
                    if (minScore.startsWith("0")) {
                        minScore = "";
                        etMinScore.setText("");
                    }
                    if (maxScore.startsWith("0")) {
                        maxScore = "";
                        etMaxScore.setText("");
                    }
                    // OK is enabled from isEmptyStrings on both trimmed values.
                    btnOk.setEnabled(!GZUtils.isEmptyStrings(minScore, maxScore));
                }
            };
            etMinScore.addTextChangedListener(mWatcher);
            etMaxScore.addTextChangedListener(mWatcher);
            final List<SelectScoreActionBean> actions = getSelectScoreData();
            // Keeps each preset chip's view by position, so a tap can clear the selection on all
            // of them.
            final View[] viewSelected = new View[actions.size()];
            Integer horizontal = GZUtils.dp2px(20);
            Integer vertical = GZUtils.dp2px(16);
            LayoutHelper helper = LayoutHelper.getInstance(getApplicationContext());
            helper.setGridLayoutData(grdScore, actions, horizontal, vertical, new LayoutHelper.ItemManualAdapter<SelectScoreActionBean>() {
                @Override
                public View getItemView(SelectScoreActionBean data) {
                    return generateSelectScoreView(data);
                }

                @Override
                public void onItemBind(View itemView, final SelectScoreActionBean data, int position) {
                    viewSelected[position] = itemView;
                    itemView.setOnClickListener(new OnDelayedClickListener() {
                        @Override
                        public void onDelayClick(View v) {
                            // Tapping the chip that is already selected does nothing. Otherwise
                            // every chip is deselected, this one is selected, its bounds are
                            // copied into the fields through checkoutNumber, and the cursor goes
                            // to the end.
                            if (v.isSelected()) {
                                return;
                            }
                            setViewSelected(false, viewSelected);//false to restore
                            setViewSelected(true, v);//selected this view
                            etMinScore.setText(checkoutNumber(data.getMinScore()));//set content
                            etMaxScore.setText(checkoutNumber(data.getMaxScore()));
                            setEditTextSelectEnd(etMaxScore, etMinScore);
                        }
                    });
                }
            });
            // Dismissing clears both fields and the chip selection, so the popup opens blank next
            // time; mParam keeps the range that was applied.
            mScoreWidow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    etMaxScore.setText("");
                    etMinScore.setText("");
                    setViewSelected(false, viewSelected);

                }
            });
        }
        // Anchored below the filter row, 12dp down, aligned to the start edge.
        PopupWindowCompat.showAsDropDown(mScoreWidow, mLayoutFiltrate, 0, GZUtils.dp2px(12), Gravity.START);
    }

    private View generateSelectScoreView(SelectScoreActionBean action) {
        // Centred preset chip showing the score combination, with 4dp horizontal and 5dp vertical
        // padding.
        TextView result = new TextView(this, null, R.style.TextView_score_dan_input_score);
        result.setGravity(Gravity.CENTER);
        result.setBackgroundResource(R.drawable.selector_round_gray_blue);
        result.setText(action.getScoreCombination());
        int horizontal = GZUtils.dp2px(4);
        int vertical = GZUtils.dp2px(5);
        result.setPadding(horizontal, vertical, horizontal, vertical);
        return result;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_score_dan_table;
    }
}
