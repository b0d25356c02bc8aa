/*
 * Shows a school's enrolment plan: a year and arts/science filter row, a title carrying the chosen
 * year, a school code, and major sections grouped by key. Loading has two steps. First the plan
 * types are fetched and handed to the parent activity; then the plan list for one type id is
 * fetched. The shared mParam carries the school id, year, discipline and type id for every list
 * request. Filter picks and visibility changes go through httpGetData, which fetches types only
 * when the activity holds none. After a type response with no types, mIsRealEmptyType stops any
 * further type requests.
 */
package com.evvator.djx.ui.fragment.entry.school;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.action.TextActionBean;
import com.evvator.djx.bean.entry.school.EnrolStudentBean;
import com.evvator.djx.bean.entry.school.EnrolStudentListBean;
import com.evvator.djx.bean.entry.school.EnrolStudentPlanTypeListBean;
import com.evvator.djx.bean.entry.school.PlanOrScoreTypeBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.school.BaseSchoolParam;
import com.evvator.djx.bean.http.param.entry.school.PlanOrScoreListParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.model.entry.school.EnrolStudentModel;
import com.evvator.djx.model.entry.school.EnrolStudentPlanTypeModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.entry.school.SchoolDetailActivity;
import com.evvator.djx.ui.dialog.GeneralOneWheelDialog;
import com.evvator.djx.ui.fragment.base.BaseSchoolFragment;
import com.evvator.djx.widget.views.text.VectorCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 院校-招生计划
 */
public class PlanFragment extends BaseSchoolFragment {

    /**
     * Set when a type request succeeds with no types and never reset here; from then on
     * httpGetPlanType only shows no-data.
     */
    private boolean mIsRealEmptyType = false;
    /**
     * Request parameters created in initData. Before each list request they are changed in place:
     * type id, year or discipline.
     */
    private PlanOrScoreListParam mParam;
    private GridLayout mLayoutFiltrate;
    private LinearLayout mLayoutContent;
    private TextView mTvPlanTitle;
    private TextView mTvSchoolCode;

    @Override
    protected void initComponent(View view) {
        mLayoutFiltrate = bindView(R.id.grd_filtrate);
        mLayoutContent = bindView(R.id.layout_content);

        mTvPlanTitle = bindView(R.id.tv_plan_title);
        mTvSchoolCode = bindView(R.id.tv_school_code);
    }

    @Override
    protected void initData(View view) {
        // The filter row is built before mParam exists; this works because its click handlers read
        // mParam only when tapped.
        initActions();

        SchoolDetailActivity parentActivity = getParentActivity();
        // The type id starts as null. It is filled from the first plan type, or from the
        // activity's type, before any list request.
        mParam = new PlanOrScoreListParam(parentActivity.getSchoolId(), null
                , parentActivity.DEFAULT_YEAR
                , parentActivity.DEFAULT_DISCIPLINE);
        setPlanTitle(parentActivity.DEFAULT_YEAR);
    }

    @Override
    protected void onDataErrorClick() {
        httpGetData();
    }

    /**
     * Used when a type is chosen from outside this fragment: it shows progress, requests that
     * type's list and shows that type's code.
     */
    public void switchType(PlanOrScoreTypeBean planTypeBean) {
        toProgress();
        mParam.setTypeId(planTypeBean.getTypeId());
        httpGetList();
        setSchoolCode(planTypeBean.getCode());
    }

    private void httpGetList() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getEnrolStudentList(mParam)
                , new OnSimpleHttpStateListener<EnrolStudentModel>() {
                    @Override
                    public void onSuccess(Call call, EnrolStudentModel response) {
                        EnrolStudentListBean data = response.getData();
                        Map<String, List<EnrolStudentBean>> schoolPlanList = data == null ? null
                                : data.getSchoolPlanMap();
                        fillViewData(schoolPlanList);
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean errorBean) {
                        toError();
                    }

                    @Override
                    public boolean onFinish() {
                        return isDetached();
                    }
                }
        );
    }

    /**
     * 招生计划-获取类型列表数据
     */
    public void httpGetPlanType(final boolean isToast, final OnHttpStateListener listener) {
        // Once the server has reported no types, no more type requests are sent.
        if (mIsRealEmptyType) {
            toNoData();
            setCategoryData();
            return;
        }

        // isLoading blocks parallel type requests. A second call returns at once and shows a toast
        // only if isToast is true; onFinish clears the flag.
        if (isLoading()) {
            if (isToast) {
                showShortToast(getString(R.string.loading_load));
            }
            return;
        }
        setIsLoading(true);

        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getEnrolStudentPlanTypeList(
                new BaseSchoolParam(getParentActivity().getSchoolId()))
                , new OnSimpleHttpStateListener<EnrolStudentPlanTypeModel>() {
                    @Override
                    public void onSuccess(Call call, EnrolStudentPlanTypeModel response) {
                        EnrolStudentPlanTypeListBean data = response.getData();
                        List<PlanOrScoreTypeBean> schoolMajorList = data == null ? null : data.getSchoolPlanTypeList();
                        SchoolDetailActivity parentActivity = getParentActivity();
                        // The list is passed on even when null or empty. The activity later serves
                        // it back as the map that isEmptyType checks and setCategoryData looks up
                        // by type id.
                        parentActivity.setPlanTypeData(schoolMajorList);

                        if (GZUtils.isEmptyCollection(schoolMajorList)) {
                            toNoData();
                            setCategoryData();
                            mIsRealEmptyType = true;
                            return;
                        }

                        // The first type becomes the default selection: its id goes into mParam
                        // before the list request, and its code is shown.
                        PlanOrScoreTypeBean planTypeBean = schoolMajorList.get(0);
                        mParam.setTypeId(planTypeBean.getTypeId());
                        httpGetList();
                        setSchoolCode(planTypeBean.getCode());
                        setCategoryData();

                        // 回调
                        if (listener != null) {
                            listener.onSuccess(call, response);
                        }
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean errorBean) {
                        toError();
                        // 回调
                        if (listener != null) {
                            listener.onFailure(call, errorBean);
                        }

                        // The failure toast appears only for calls that asked for one; httpGetData
                        // passes false.
                        if (!isToast) {
                            return;
                        }

                        showLongToast(getString(R.string.fail_school_type));
                    }

                    @Override
                    public boolean onFinish() {
                        // Clears the loading flag after success and after failure alike, then
                        // forwards onFinish to the caller if there is one.
                        setIsLoading(false);
                        // 回调
                        if (listener != null) {
                            listener.onFinish();
                        }

                        return isDetached();
                    }

                    @Override
                    public void onStart() {
                    }
                }
        );
    }


    /**
     * 是否为空类型
     *
     * @return
     */
    private boolean isEmptyType() {
        SchoolDetailActivity parentActivity = getParentActivity();
        // The check reads the activity's stored types, which stay empty until a type request
        // succeeds.
        return GZUtils.isEmptyMap(parentActivity.getPlanTypeData());
    }

    /**
     * 招生计划-获取数据
     */
    private void httpGetData() {
        // Without stored types, the type request itself goes on to request the list. With types,
        // the list is requested directly for the activity's current type id.
        if (isEmptyType()) {
            httpGetPlanType(false, null);
        } else {
            setCategoryData();
            // The type id is re-read from the activity, so a type chosen there is kept when the
            // year or discipline changes.
            mParam.setTypeId(getParentActivity().getTypeId());
            httpGetList();
        }
    }


    private void fillViewData(Map<String, List<EnrolStudentBean>> schoolPlanMap) {
        // Old sections are removed first, so an empty result leaves a blank content area behind
        // the no-data state.
        mLayoutContent.removeAllViews();

        if (GZUtils.isEmptyMap(schoolPlanMap)) {
            toNoData();
            return;
        }

        LayoutInflater inflater = getLayoutInflater();
        LayoutHelper helper = LayoutHelper.getInstance(getActivity().getApplicationContext());
        // Builds one framed section per map key, in the map's iteration order, with the key as the
        // heading and its plans as rows.
        for (Map.Entry<String, List<EnrolStudentBean>> entry : schoolPlanMap.entrySet()) {
            String key = entry.getKey();
            List<EnrolStudentBean> planList = entry.getValue();
            View itemView = inflater.inflate(R.layout.item_school_plan_frame, null);
            mLayoutContent.addView(itemView);

            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTitle.setText(GZUtils.formatNullString(key));

            LinearLayout layoutContent = (LinearLayout) itemView.findViewById(R.id.layout_content);
            // Computed once per section; for example, 3 plans give lastIndex 2, and only row 2
            // gets the bottom-rounded border background.
            final int lastIndex = planList.size() - 1;
            helper.setLinearLayoutData(layoutContent, R.layout.item_school_plan_content, planList, 0
                    , new LayoutHelper.OnLayoutItemListener<EnrolStudentBean>() {
                        @Override
                        public void onItemBind(View view, EnrolStudentBean data, int position) {
                            TextView tvCode = (TextView) view.findViewById(R.id.tv_code);
                            TextView tvMajorName = (TextView) view.findViewById(R.id.tv_major_name);
                            TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
                            TextView tvTuition = (TextView) view.findViewById(R.id.tv_tuition);

                            tvCode.setText(checkoutStrDouble(data.getCode()));
                            tvMajorName.setText(checkoutStrDouble(data.getMajorName()));
                            tvCount.setText(checkoutStrDouble(data.getNum()));
                            tvTuition.setText(checkoutStrDouble(data.getMoney()));

                            if (position == lastIndex) {
                                view.setBackgroundResource(R.drawable.shape_bg_transparent_corners_bottom_3border);
                            }
                        }
                    }
            );
        }

        // The main state is shown only after every section has been built.
        toMain();
    }

    /**
     * 设置招生计划快捷按钮列表
     */
    private void initActions() {
        // Horizontal gap of 8 dp, converted to pixels, between the two filter boxes.
        Integer horizontalSpacing = GZUtils.dp2px(8);
        LayoutHelper helper = LayoutHelper.getInstance(getActivity().getApplicationContext());
        helper.setGridLayoutData(mLayoutFiltrate, getShortcutList(), horizontalSpacing, 0
                , new LayoutHelper.ItemManualAdapter<TextActionBean>() {
                    @Override
                    public View getItemView(TextActionBean data) {
                        return getShortcutItem(data);
                    }

                    @Override
                    public void onItemBind(View view, TextActionBean data, int position) {

                    }
                }
        );
    }

    /**
     * 快捷按钮列表数据
     *
     * @return
     */
    private List<TextActionBean> getShortcutList() {
        SchoolDetailActivity parentActivity = getParentActivity();
        // Holds two entries, year then discipline. Their string ids are the values the click
        // switch in getShortcutItem compares bean.getId() against.
        List<TextActionBean> result = new ArrayList<>(2);
        TextActionBean bean1 = new TextActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.select_year
                , null, parentActivity.DEFAULT_YEAR, null, false);
        TextActionBean bean2 = new TextActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.arts_or_science
                , null, parentActivity.getDefaultDisciplineText(), null, false);
        result.add(bean1);
        result.add(bean2);
        return result;
    }

    /**
     * 设置招生计划快捷按钮选项-newView
     *
     * @param bean
     * @return View
     */
    private View getShortcutItem(final TextActionBean bean) {
        View view = View.inflate(getActivity().getApplicationContext(), R.layout.item_edit_exam_info, null);
        final EditText etContent = (EditText) view.findViewById(R.id.et_content);
        View layoutLeft = view.findViewById(R.id.layout_center);
        layoutLeft.setBackgroundResource(R.drawable.shape_rect_fill_stroke_white);
        VectorCompatTextView tvUnit = (VectorCompatTextView) view.findViewById(R.id.tv_unit);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

        // An empty title is hidden. Unit text and the trailing icon are set only when the bean
        // provides them.
        if (TextUtils.isEmpty(bean.getTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(bean.getTitle());
        }

        String bean1 = bean.getUnit();
        if (!TextUtils.isEmpty(bean1)) {
            tvUnit.setText(bean1);
        }

        if (bean.getImgResId() != 0) {
            // The icon is drawn as a 7 dp square to the right of the unit text.
            int size = GZUtils.dp2px(7);
            tvUnit.setDrawableSize(size, size);
            Drawable rightCompoundDrawable = GZUtils.getDrawable(getActivity().getApplicationContext(), bean.getImgResId());
            tvUnit.setCompoundDrawablesCompat(null, null, rightCompoundDrawable, null);
        }

        etContent.setEnabled(bean.enableEdit());
        etContent.setText(GZUtils.formatNullString(bean.getText()));


        View btnInfo = view.findViewById(R.id.btn_info);
        // Read-only boxes show btn_info, and tapping it opens a picker dialog. Editable boxes hide
        // the button.
        if (!bean.enableEdit()) {
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while isToProgress() is true.
                    if (isToProgress()) {
                        return;
                    }

                    switch (bean.getId()) {
                        // 文理科
                        case R.string.arts_or_science:
                            showArtsScienceDialog(etContent, new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                                @Override
                                public void onFinish(String extra, String selectedData) {
                                    // A discipline change keeps the current year and type.
                                    // httpGetData fetches types first if the activity holds none.
                                    toProgress();
                                    mParam.setDiscipline(selectedData);
                                    httpGetData();
                                }
                            });
                            break;
                        // 选择年份
                        case R.string.select_year:
                            showYearDialog(etContent, new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                                @Override
                                public void onFinish(String extra, String selectedData) {
                                    toProgress();
                                    // The dialog supplies both values: extra sets the title, while
                                    // selectedData goes into the request.
                                    setPlanTitle(extra);
                                    mParam.setYear(selectedData);
                                    httpGetData();
                                }
                            });
                            break;
                    }
                }
            };
            btnInfo.setVisibility(View.VISIBLE);
            btnInfo.setOnClickListener(onClickListener);
        } else {
            btnInfo.setVisibility(View.GONE);
        }

        return view;
    }

    public void setCategoryData() {
        // Does nothing while the page is hidden; setUserVisibleHint calls this again when the page
        // becomes visible.
        if (!isVisible()) {
            return;
        }

        SchoolDetailActivity parentActivity = getParentActivity();
        if (isEmptyType()) {
            // With no stored types, the activity's category is set to null.
            parentActivity.setCategoryData(null);
            return;
        }

        PlanOrScoreTypeBean planTypeBean = parentActivity.getPlanTypeData().get(mParam.getTypeId());
        // If the current type id is missing from the stored map, the activity's category is left
        // unchanged.
        if (planTypeBean == null) {
            return;
        }

        parentActivity.setCategoryData(planTypeBean);
    }

    private void setPlanTitle(String year) {
        // The year text comes before the plan title string; a null year is first passed through
        // formatNullString.
        String planTitle = GZUtils.formatNullString(year) + getString(R.string.enroll_student_plan);
        mTvPlanTitle.setText(planTitle);
    }

    public void setSchoolCode(String schoolCode) {
        // The code is wrapped by the format_school_bracket string resource.
        String bracketCode = getString(R.string.format_school_bracket, schoolCode);
        mTvSchoolCode.setText(bracketCode);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 尚未关联 Activity 时不处理
        if (getActivity() == null) {
            return;
        }

        if (!isVisibleToUser) {
            return;
        }

        // Loads data only when isToProgress() is true; otherwise it only pushes the current type's
        // category to the activity.
        if (!isToProgress()) {
            setCategoryData();
            return;
        }

        httpGetData();
    }

    @Override
    public boolean enableLoadingView() {
        return false;
    }

    @Override
    protected void initListener(View view) {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_plan;
    }
}
