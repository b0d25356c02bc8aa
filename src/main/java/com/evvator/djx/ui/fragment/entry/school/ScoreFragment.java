/*
 * Shows a school's admission score lines for one score type, as a school-level table and a
 * per-major table, each with its own row of year and discipline filters, plus a batch filter for
 * the major table. Loading runs as a chain of requests: the score-type list (only when the parent
 * activity holds none), then the school score list, then the major batch list, then the major
 * score list for the first batch. Three parameter objects share the type id but keep their own
 * year, discipline and batch, so a filter change reloads only its own section. A switchSelf flag
 * marks filter-driven reloads, which report failures by toast instead of showing the error page.
 * Error code 125 opens a purchase prompt, and a successful ExamVIPBuyStateEvent later dismisses it
 * and reloads.
 */
package com.evvator.djx.ui.fragment.entry.school;

import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.action.TextActionBean;
import com.evvator.djx.bean.entry.school.EnrolStudentScoreTypeListBean;
import com.evvator.djx.bean.entry.school.MajorScoreBatchBean;
import com.evvator.djx.bean.entry.school.MajorScoreBatchListBean;
import com.evvator.djx.bean.entry.school.PlanOrScoreTypeBean;
import com.evvator.djx.bean.entry.school.SchoolMajorScoreBean;
import com.evvator.djx.bean.entry.school.SchoolMajorScoreListBean;
import com.evvator.djx.bean.entry.school.SchoolScoreBean;
import com.evvator.djx.bean.entry.school.SchoolScoreChildBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.school.BaseSchoolParam;
import com.evvator.djx.bean.http.param.entry.school.MajorScoreListParam;
import com.evvator.djx.bean.http.param.entry.school.PlanOrScoreListParam;
import com.evvator.djx.event.entry.ExamVIPBuyStateEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.entry.school.EnrolStudentScoreTypeModel;
import com.evvator.djx.model.entry.school.MajorScoreBatchModel;
import com.evvator.djx.model.entry.school.SchoolMajorScoreModel;
import com.evvator.djx.model.entry.school.SchoolScoreModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.entry.school.SchoolDetailActivity;
import com.evvator.djx.ui.dialog.GeneralOneWheelDialog;
import com.evvator.djx.ui.dialog.entry.PromptExamBuyFragment;
import com.evvator.djx.ui.fragment.base.BaseSchoolFragment;
import com.evvator.djx.widget.views.text.VectorCompatTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class ScoreFragment extends BaseSchoolFragment
{
    private LinearLayout mSchoolContent;
    private LinearLayout mMajorContent;
    private GridLayout mSchoolFiltrate;
    private GridLayout mMajorFiltrate;
    /**
     * Assigned only by initMajorFiltrate's item factory, from the batch button's center layout;
     * setFiltrateBatch dereferences it, so that method must not run before the major filter row is
     * built.
     */
    private View mLayoutFiltrateBatch;// 专业——批次
    
    private TextView mTvSchoolTitle;
    private TextView mTvEmptyMajor;
    private TextView mTvEmptyScore;
    
    /**
     * All three start with the parent's school id, default year and default discipline and a null
     * type id; setParamTypeId keeps their type ids equal, while year, discipline and batch change
     * per section.
     */
    private PlanOrScoreListParam mSchoolParam;// 学校分数线
    private PlanOrScoreListParam mMajorTypeParam;// 专业——批次
    private MajorScoreListParam  mMajorScoreListParam;// 专业分数线
    /**
     * Batch names from the last batch response, each mapped to itself for the wheel dialog;
     * LinkedHashMap keeps the server order, and repeated names collapse into one entry.
     */
    private Map<String, String>  mMapBatchData = new LinkedHashMap<>();
    
    /**
     * Created the first time a request fails with code 125 and reused after that; null until then.
     */
    private PromptExamBuyFragment mBuyVIPFragment;
    
    @Override
    protected void initComponent(View view)
    {
        mSchoolContent = bindView(R.id.layout_school_content);
        mMajorContent = bindView(R.id.layout_major_content);
        mSchoolFiltrate = bindView(R.id.grd_school_filtrate);
        mMajorFiltrate = bindView(R.id.grd_major_filtrate);
        mTvSchoolTitle = bindView(R.id.tv_school_title);
        mTvEmptyMajor = bindView(R.id.tv_empty_major);
        mTvEmptyScore = bindView(R.id.tv_empty_score);
    }
    
    @Override
    protected void initData(View view)
    {
        SchoolDetailActivity schoolDetailActivity = getParentActivity();
        mSchoolParam = new PlanOrScoreListParam(schoolDetailActivity.getSchoolId(), null, schoolDetailActivity.DEFAULT_YEAR, schoolDetailActivity.DEFAULT_DISCIPLINE);
        mMajorTypeParam = new PlanOrScoreListParam(schoolDetailActivity.getSchoolId(), null, schoolDetailActivity.DEFAULT_YEAR, schoolDetailActivity.DEFAULT_DISCIPLINE);
        mMajorScoreListParam = new MajorScoreListParam(schoolDetailActivity.getSchoolId(), null, schoolDetailActivity.DEFAULT_YEAR, schoolDetailActivity.DEFAULT_DISCIPLINE);
        // Both filter rows are built here because initMajorFiltrate assigns mLayoutFiltrateBatch,
        // which later batch responses write into.
        initSchoolFiltrate();
        initMajorFiltrate();
    }
    
    @Override
    protected void initListener(View view)
    {}
    
    @Override
    protected void onDataErrorClick()
    {
        // Retrying from the error view takes the same path as a first load: the types are fetched
        // only if the parent has none.
        httpGetData();
    }
    
    /**
     * Called with a newly chosen score type: shows progress, gives its type id to all three
     * parameter objects and reloads with switchSelf false, so the school response goes on to
     * reload batches and then majors.
     */
    public void switchType(PlanOrScoreTypeBean planTypeBean)
    {
        toProgress();
        setParamTypeId(planTypeBean.getTypeId());
        httpGetSchoolList(false);
    }
    
    /**
     * Keeps the three requests on one type; each section's year, discipline and batch are left
     * untouched.
     */
    private void setParamTypeId(String typeId)
    {
        mSchoolParam.setTypeId(typeId);
        mMajorTypeParam.setTypeId(typeId);
        mMajorScoreListParam.setTypeId(typeId);
    }
    
    /**
     * Fetches the batch list for mMajorTypeParam's year and discipline. When batches exist it
     * selects the first one and chains into httpGetMajorList; switchSelf is passed through only
     * for that call's failure handling.
     */
    private void httpGetMajorTypeList(final boolean switchSelf)
    {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getMajorScoreBatchList(mMajorTypeParam), new OnSimpleHttpStateListener<MajorScoreBatchModel>()
        {
            
            @Override
            public void onSuccess(Call<MajorScoreBatchModel> call, MajorScoreBatchModel body)
            {
                MajorScoreBatchListBean data = body.getData();
                // A missing data block and an empty list are handled the same way.
                List<MajorScoreBatchBean> batchList = data == null ? null : data.getSchoolMajorScoreBatchList();
                // The wheel map is rebuilt before the branch, so an empty response also removes
                // the old batch choices.
                setWheelBatchData(batchList);
                if (GZUtils.isEmptyCollection(batchList))
                {
                    setFiltrateBatch(null);// 始终保持“专业——批次”呈现选择项名字
                    mMajorScoreListParam.setBatchName("");
                    setMajorViewData(null);
                    toMain();
                }
                else
                {
                    // The first batch becomes the default: with three batches, index 0 is sent and
                    // shown on the button, and all three stay in the wheel map.
                    String batchName = GZUtils.formatNullString(batchList.get(0).getName());
                    mMajorScoreListParam.setBatchName(batchName);
                    setFiltrateBatch(batchName);
                    httpGetMajorList(switchSelf);
                }
            }
            
            @Override
            public void onFailure(Call<MajorScoreBatchModel> call, HttpErrorBean httpErrorBean)
            {
                // Unlike the other requests, this one decides by the page state rather than by
                // switchSelf: during a load shown with progress the error page appears, otherwise
                // only a toast.
                if (isToProgress())
                {
                    toError();
                }
                else
                {
                    showShortToast(formatMessage(httpErrorBean.getMessage(), getString(R.string.fail_operate)));
                }
            }
            
            // Returns whether the fragment is detached; every listener in this class hands the
            // same check back to HttpHelper.
            @Override
            public boolean onFinish()
            {
                return isDetached();
            }
        });
    }
    
    /**
     * Loads the school-level score table for mSchoolParam. On success it sets the title and rows,
     * and when switchSelf is false it continues with httpGetMajorTypeList; school filter changes
     * pass true, so the major section keeps its data.
     */
    private void httpGetSchoolList(final boolean switchSelf)
    {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getSchoolScoreList(mSchoolParam), new OnSimpleHttpStateListener<SchoolScoreModel>()
        {
            
            @Override
            public void onSuccess(Call<SchoolScoreModel> call, SchoolScoreModel response)
            {
                SchoolScoreBean data = response.getData();
                List<SchoolScoreChildBean> childList = null;
                String provinceName = null;
                if (data != null)
                {
                    childList = data.getSchoolScoreList();
                    provinceName = data.getProvinceName();
                }
                // The province name is null when the response has no data block and is passed
                // through checkoutStrDouble before the title is built.
                String schoolTitle = getString(R.string.format_school_borderline_bracket, checkoutStrDouble(provinceName));
                mTvSchoolTitle.setText(schoolTitle);
                setSoreViewData(childList);
                if (!switchSelf)
                {
                    httpGetMajorTypeList(switchSelf);
                }
            }
            
            @Override
            public void onFailure(Call<SchoolScoreModel> call, HttpErrorBean httpErrorBean)
            {
                // Code 125 opens the purchase prompt; neither the error page nor a toast is shown
                // in that case.
                if (httpErrorBean.getCode() == 125)
                {
                    showBuyDialog();
                }
                else if (switchSelf)
                {
                    showShortToast(formatMessage(httpErrorBean.getMessage(), getString(R.string.fail_load)));
                }
                else
                {
                    toError();
                }
            }
            
            @Override
            public boolean onFinish()
            {
                return isDetached();
            }
        });
    }
    
    /**
     * Loads the major score table for the current batch. It is the last link of the chain, so its
     * success is what returns the page to its main state.
     */
    private void httpGetMajorList(final boolean switchSelf)
    {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getMajorScoreList(mMajorScoreListParam), new OnSimpleHttpStateListener<SchoolMajorScoreModel>()
        {
            @Override
            public void onSuccess(Call<SchoolMajorScoreModel> call, SchoolMajorScoreModel response)
            {
                SchoolMajorScoreListBean data = response.getData();
                List<SchoolMajorScoreBean> childList = data == null ? null : data.getSchoolMajorScoreList();
                setMajorViewData(childList);
                toMain();
            }
            
            @Override
            public void onFailure(Call<SchoolMajorScoreModel> call, HttpErrorBean httpErrorBean)
            {
                // Same failure rules as httpGetSchoolList: code 125 opens the purchase prompt,
                // filter reloads show a toast, and other loads show the error page.
                if (httpErrorBean.getCode() == 125)
                {
                    showBuyDialog();
                }
                else if (switchSelf)
                {
                    showShortToast(formatMessage(httpErrorBean.getMessage(), getString(R.string.fail_load)));
                }
                else
                {
                    toError();
                }
            }
            
            @Override
            public boolean onFinish()
            {
                return isDetached();
            }
        });
    }
    
    /**
     * 请求分数线类型列表，成功后加载学校分数线
     * 
     * @param showError 失败或正在加载时是否提示
     * @param listener 可为空，转发请求状态
     */
    public void httpGetScoreType(final boolean showError, OnHttpStateListener listener)
    {
        // Only one score-type request runs at a time; a call made during loading is dropped, with
        // a toast only when showError is true.
        if (isLoading())
        {
            if (showError)
            {
                showShortToast(getString(R.string.loading_load));
            }
        }
        else
        {
            // The flag is cleared in onFinish rather than in onSuccess or onFailure, so it is
            // released on either outcome.
            setIsLoading(true);
            HttpHelper httpHelper = getHttpHelper();
            httpHelper.asyncCall(httpHelper.getRequestApis().getEnrolStudentScoreTypeList(new BaseSchoolParam(getParentActivity().getSchoolId())),
                    new OnSimpleHttpStateListener<EnrolStudentScoreTypeModel>()
                    {
                        @Override
                        public void onSuccess(Call<EnrolStudentScoreTypeModel> call, EnrolStudentScoreTypeModel response)
                        {
                            List<PlanOrScoreTypeBean> scoreList = null;
                            EnrolStudentScoreTypeListBean data = response.getData();
                            if (data != null)
                            {
                                scoreList = data.getSchoolScoreTypeList();
                            }
                            // An empty type list ends the chain in the no-data state, and the
                            // optional listener's onSuccess is not called in that case.
                            if (GZUtils.isEmptyCollection(scoreList))
                            {
                                toNoData();
                                return;
                            }
                            SchoolDetailActivity parentActivity = getParentActivity();
                            // The parent keeps the types so that httpGetData and setCategoryData
                            // can reuse them; the first type becomes the active one for all three
                            // requests.
                            parentActivity.setScoreTypeData(scoreList);
                            setTypeId(scoreList.get(0).getTypeId());
                            httpGetSchoolList(false);
                            // Runs after setTypeId, so the category looked up is that of the first
                            // type; it does nothing while the fragment is not visible.
                            setCategoryData();
                            if (listener != null)
                            {
                                listener.onSuccess(call, response);
                            }
                        }
                        
                        @Override
                        public void onFailure(Call<EnrolStudentScoreTypeModel> call, HttpErrorBean httpErrorBean)
                        {
                            // The listener is told first, and the error state is then shown
                            // whatever showError is; showError only adds the long toast.
                            if (listener != null)
                            {
                                listener.onFailure(call, httpErrorBean);
                            }
                            toError();// 始终显示错误状态
                            if (!showError)
                            {
                                return;
                            }
                            showLongToast(getString(R.string.fail_school_type));
                        }
                        
                        @Override
                        public boolean onFinish()
                        {
                            // Resetting here allows a new score-type request after either outcome;
                            // the listener's onFinish result is ignored and the detached check is
                            // returned instead.
                            setIsLoading(false);
                            if (listener != null)
                            {
                                listener.onFinish();
                            }
                            return isDetached();
                        }
                        
                        @Override
                        public void onStart()
                        {}
                    });
        }
    }
    
    /**
     * Chooses how a load starts: with no stored types the whole chain starts at httpGetScoreType
     * without toasts, otherwise the parent's current type id is reused and loading starts at the
     * school list.
     */
    private void httpGetData()
    {
        if (isEmptyType())
        {
            httpGetScoreType(false, null);
        }
        else
        {
            SchoolDetailActivity parentActivity = getParentActivity();
            setParamTypeId(parentActivity.getTypeId());
            httpGetSchoolList(false);
        }
    }
    
    /**
     * True when GZUtils.isEmptyMap reports the parent's score-type map as empty, which tells the
     * fragment whether types still have to be fetched.
     */
    private boolean isEmptyType()
    {
        SchoolDetailActivity parentActivity = getParentActivity();
        return GZUtils.isEmptyMap(parentActivity.getScoreTypeData());
    }
    
    /**
     * Sets the type on all three parameter objects without starting a request.
     */
    public void setTypeId(String typeId)
    {
        setParamTypeId(typeId);
    }
    
    /**
     * Passes the active type's category to the parent activity, only while the fragment is
     * visible. With no stored types the parent gets null; when the active type id has no entry in
     * the map, nothing is changed and the parent keeps its previous category.
     */
    public void setCategoryData()
    {
        if (!isVisible())
        {
            return;
        }
        SchoolDetailActivity parentActivity = getParentActivity();
        if (isEmptyType())
        {
            parentActivity.setCategoryData(null);
        }
        else
        {
            PlanOrScoreTypeBean scoreTypeBean = parentActivity.getScoreTypeData().get(mSchoolParam.getTypeId());
            if (scoreTypeBean == null)
            {
                return;
            }
            parentActivity.setCategoryData(scoreTypeBean);
        }
    }
    
    /**
     * Rebuilds the school score rows. A null or empty list removes the old rows and shows the
     * empty text; otherwise LayoutHelper binds one row per entry.
     */
    private void setSoreViewData(List<SchoolScoreChildBean> childList)
    {
        if (GZUtils.isEmptyCollection(childList))
        {
            mTvEmptyScore.setVisibility(View.VISIBLE);
            mSchoolContent.removeAllViews();
            return;
        }
        mTvEmptyScore.setVisibility(View.GONE);
        LayoutHelper instance = LayoutHelper.getInstance(getActivity().getApplicationContext());
        final int lastPosition = childList.size() - 1;
        instance.setLinearLayoutData(mSchoolContent, R.layout.item_school_score_content, childList, 0, new LayoutHelper.OnLayoutItemListener<SchoolScoreChildBean>()
        {
            @Override
            public void onItemBind(View item, SchoolScoreChildBean data, int position)
            {
                TextView tvBatch = item.findViewById(R.id.tv_batch);
                TextView tvMaxScore = item.findViewById(R.id.tv_max_score);
                TextView tvMinScore = item.findViewById(R.id.tv_min_score);
                TextView tvAvgScore = item.findViewById(R.id.tv_avg_score);
                TextView tvLineDiff = item.findViewById(R.id.tv_lineDiff);
                TextView tvMinRank = item.findViewById(R.id.tv_min_rank);
                tvBatch.setText(checkoutStrDouble(data.getBatchName()));
                tvMaxScore.setText(checkoutStrDouble(data.getScoreMax()));
                tvMinScore.setText(checkoutStrDouble(data.getScoreMin()));
                tvAvgScore.setText(checkoutStrDouble(data.getScoreAvg()));
                tvLineDiff.setText(checkoutStrDouble(data.getLineDiff()));
                tvMinRank.setText(checkoutStrDouble(data.getRankMin()));
                // Only the final row gets the bottom-corner background: with 4 entries
                // lastPosition is 3, so rows 0 to 2 keep the layout's own background.
                if (position == lastPosition)
                {
                    item.setBackgroundResource(R.drawable.shape_bg_transparent_corners_bottom_3border);
                }
            }
        });
    }
    
    /**
     * Builds the major table the same way as setSoreViewData, with a major-name column and no
     * line-difference column.
     */
    private void setMajorViewData(List<SchoolMajorScoreBean> childList)
    {
        if (GZUtils.isEmptyCollection(childList))
        {
            mMajorContent.removeAllViews();
            mTvEmptyMajor.setVisibility(View.VISIBLE);
            return;
        }
        mTvEmptyMajor.setVisibility(View.GONE);
        LayoutHelper instance = LayoutHelper.getInstance(getActivity().getApplicationContext());
        final int lastPosition = childList.size() - 1;
        instance.setLinearLayoutData(mMajorContent, R.layout.item_school_score_major_content, childList, 0, new LayoutHelper.OnLayoutItemListener<SchoolMajorScoreBean>()
        {
            @Override
            public void onItemBind(View item, SchoolMajorScoreBean data, int position)
            {
                TextView tvMajor = item.findViewById(R.id.tv_major);
                TextView tvMaxScore = item.findViewById(R.id.tv_max_score);
                TextView tvMinScore = item.findViewById(R.id.tv_min_score);
                TextView tvAvgScore = item.findViewById(R.id.tv_avg_score);
                TextView tvMinRank = item.findViewById(R.id.tv_min_rank);
                tvMajor.setText(checkoutStrDouble(data.getMajorName()));
                tvMaxScore.setText(checkoutStrDouble(data.getScoreMax()));
                tvMinScore.setText(checkoutStrDouble(data.getScoreMin()));
                tvAvgScore.setText(checkoutStrDouble(data.getScoreAvg()));
                tvMinRank.setText(checkoutStrDouble(data.getRankMin()));
                if (position == lastPosition)
                {
                    item.setBackgroundResource(R.drawable.shape_bg_transparent_corners_bottom_3border);
                }
            }
        });
    }
    
    /**
     * Builds the school section's year and discipline buttons, filled with the parent's defaults.
     * A chosen value is written only into mSchoolParam and reloads with switchSelf true, so the
     * major section is not fetched again.
     */
    private void initSchoolFiltrate()
    {
        SchoolDetailActivity parentActivity = getParentActivity();
        List<TextActionBean> dataList = new ArrayList<>(2);
        TextActionBean yearItem = new TextActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.select_year, null, parentActivity.DEFAULT_YEAR, null, false);
        TextActionBean categoryItem = new TextActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.arts_or_science, null, parentActivity.getDefaultDisciplineText(), null, false);
        dataList.add(yearItem);
        dataList.add(categoryItem);
        LayoutHelper instance = LayoutHelper.getInstance(getActivity().getApplicationContext());
        final Integer actionHspace = GZUtils.dp2px(8f);
        instance.setGridLayoutData(mSchoolFiltrate, dataList, actionHspace, 0, new LayoutHelper.ItemManualAdapter<TextActionBean>()
        {
            @Override
            public View getItemView(TextActionBean data)
            {
                return getShortcutItem(data);
            }
            
            @Override
            public void onItemBind(View item, final TextActionBean data, int index)
            {
                View infoBtnView = item.findViewById(R.id.btn_info);
                infoBtnView.setOnClickListener(new OnDelayedClickListener()
                {
                    @Override
                    public void onDelayClick(View clickedView)
                    {
                        // Clicks are ignored while the progress state is shown, so a filter reload
                        // cannot start during a load that is showing progress.
                        if (isToProgress())
                        {
                            return;
                        }
                        // getShortcutItem stored this text view on the bean; the dialog receives
                        // it so it can show the chosen value.
                        TextView mTvContent = data.getEtContent();
                        switch (data.getId())
                        {
                        case R.string.select_year :
                            showYearDialog(mTvContent, new GeneralOneWheelDialog.OnWheelListener<String, String>()
                            {
                                @Override
                                public void onFinish(String key, String value)
                                {
                                    mSchoolParam.setYear(value);
                                    httpGetSchoolList(true);
                                }
                            });
                            break;
                        case R.string.arts_or_science :
                            showArtsScienceDialog(mTvContent, new GeneralOneWheelDialog.OnWheelListener<String, String>()
                            {
                                @Override
                                public void onFinish(String key, String value)
                                {
                                    mSchoolParam.setDiscipline(value);
                                    httpGetSchoolList(true);
                                }
                            });
                            break;
                        }
                    }
                });
            }
        });
    }
    
    /**
     * Shows the selected batch on the major filter. A null or empty name disables the batch button
     * and shows the plain batch label instead.
     */
    private void setFiltrateBatch(String batchName)
    {
        boolean enabled = true;
        String text = batchName;
        if (TextUtils.isEmpty(batchName))
        {
            enabled = false;
            text = getString(R.string.batch);
        }
        mLayoutFiltrateBatch.setEnabled(enabled);
        ((TextView)mLayoutFiltrateBatch.findViewById(R.id.et_content)).setText(text);
    }
    
    /**
     * Builds the major section's three filter buttons. The batch button starts disabled and shows
     * the batch label, and setFiltrateBatch enables it only once a batch response names a batch.
     */
    private void initMajorFiltrate()
    {
        SchoolDetailActivity parentActivity = getParentActivity();
        List<TextActionBean> dataList = new ArrayList<>(3);
        TextActionBean yearItem = new TextActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.select_year, null, parentActivity.DEFAULT_YEAR, null, false);
        TextActionBean categoryItem = new TextActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.arts_or_science, null, parentActivity.getDefaultDisciplineText(), null, false);
        TextActionBean batchItem = new TextActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.batch, null, getString(R.string.batch), null, false);
        batchItem.setEnableClick(false);
        dataList.add(yearItem);
        dataList.add(categoryItem);
        dataList.add(batchItem);
        LayoutHelper instance = LayoutHelper.getInstance(getActivity().getApplicationContext());
        final Integer actionHspace = GZUtils.dp2px(8f);
        instance.setGridLayoutData(mMajorFiltrate, dataList, actionHspace, 0, new LayoutHelper.ItemManualAdapter<TextActionBean>()
        {
            @Override
            public View getItemView(TextActionBean data)
            {
                View item = getShortcutItem(data);
                // Keeps the batch button's center layout so later batch responses can enable it
                // and change its text.
                if (data.getId() == R.string.batch)
                {
                    mLayoutFiltrateBatch = item.findViewById(R.id.layout_center);
                }
                return item;
            }
            
            @Override
            public void onItemBind(View item, final TextActionBean data, int index)
            {
                View infoBtnView = item.findViewById(R.id.btn_info);
                infoBtnView.setOnClickListener(new OnDelayedClickListener()
                {
                    @Override
                    public void onDelayClick(View clickedView)
                    {
                        if (isToProgress())
                        {
                            return;
                        }
                        TextView mTvContent = data.getEtContent();
                        switch (data.getId())
                        {
                        case R.string.select_year :
                            showYearDialog(mTvContent, new GeneralOneWheelDialog.OnWheelListener<String, String>()
                            {
                                @Override
                                public void onFinish(String key, String value)
                                {
                                    // Year and discipline go into both major requests, because the
                                    // batch list depends on them too; the reload starts again at
                                    // the batch list, which again picks its first batch.
                                    mMajorTypeParam.setYear(value);
                                    mMajorScoreListParam.setYear(value);
                                    httpGetMajorTypeList(true);
                                }
                            });
                            break;
                        case R.string.arts_or_science :
                            showArtsScienceDialog(mTvContent, new GeneralOneWheelDialog.OnWheelListener<String, String>()
                            {
                                @Override
                                public void onFinish(String key, String value)
                                {
                                    mMajorTypeParam.setDiscipline(value);
                                    mMajorScoreListParam.setDiscipline(value);
                                    httpGetMajorTypeList(true);
                                }
                            });
                            break;
                        case R.string.batch :
                            // The wheel offers the names stored from the last batch response; a
                            // choice changes only the batch name and reloads the major table
                            // directly.
                            showBatchDialog(mTvContent, getWheelBatchData(), new GeneralOneWheelDialog.OnWheelListener<String, String>()
                            {
                                @Override
                                public void onFinish(String key, String value)
                                {
                                    mMajorScoreListParam.setBatchName(value);
                                    httpGetMajorList(true);
                                }
                            });
                            break;
                        }
                    }
                });
            }
        });
    }
    
    /**
     * Inflates one filter button from the shared exam-info item. When the bean's text is not
     * editable, its EditText is stored on the bean and the info button is shown for the caller to
     * attach a click listener; editable ones hide that button.
     */
    private View getShortcutItem(TextActionBean data)
    {
        View item = View.inflate(getActivity().getApplicationContext(), R.layout.item_edit_exam_info, null);
        EditText etContent = item.findViewById(R.id.et_content);
        View centerLayout = item.findViewById(R.id.layout_center);
        centerLayout.setBackgroundResource(R.drawable.selector_school_filtrate_button_white);
        // The enabled state comes from the bean, which is how the batch button starts disabled.
        centerLayout.setEnabled(data.isEnableClick());
        VectorCompatTextView tvUnit = item.findViewById(R.id.tv_unit);
        TextView tvTitle = item.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(data.getTitle()))
        {
            tvTitle.setVisibility(View.GONE);
        }
        else
        {
            tvTitle.setText(data.getTitle());
        }
        String unit = data.getUnit();
        if (!TextUtils.isEmpty(unit))
        {
            tvUnit.setText(unit);
        }
        int imgResId = data.getImgResId();
        // A zero resource id means no icon; otherwise the icon is drawn to the right of the unit
        // text at 7dp square.
        if (imgResId != 0)
        {
            int dp2px = GZUtils.dp2px(7f);
            tvUnit.setDrawableSize(dp2px, dp2px);
            tvUnit.setCompoundDrawablesCompat(null, null, GZUtils.getDrawable(getActivity().getApplicationContext(), imgResId), null);
        }
        etContent.setEnabled(data.enableEdit());
        etContent.setText(GZUtils.formatNullString(data.getText()));
        
        View btnInfo = item.findViewById(R.id.btn_info);
        if (!data.enableEdit())
        {// 监听事件在上层处理
            data.setEtContent(etContent);// 设置处理对象，显示更改数据
            btnInfo.setVisibility(View.VISIBLE);
        }
        else
        {
            btnInfo.setVisibility(View.GONE);
        }
        return item;
    }
    
    /**
     * The batch choices are rebuilt from scratch on every batch response, so names from a previous
     * year or discipline do not remain.
     */
    private void setWheelBatchData(List<MajorScoreBatchBean> batchList)
    {
        mMapBatchData.clear();
        if (GZUtils.isEmptyCollection(batchList))
        {
            return;
        }
        for (MajorScoreBatchBean item : batchList)
        {
            String batchName = item.getName();
            mMapBatchData.put(batchName, batchName);
        }
    }
    
    /**
     * Returns the map itself, so the dialog sees the batches of the last response.
     */
    private Map<String, String> getWheelBatchData()
    {
        return mMapBatchData;
    }
    
    /**
     * Handles purchase results delivered through EventBus. Only a successful purchase hides the
     * prompt and reruns the first-load path with progress shown; other results are ignored here.
     */
    @Subscribe
    public void onEvent(ExamVIPBuyStateEvent event)
    {
        if (event.isSuccess())
        {
            toProgress();
            dismissBuyDialog();
            httpGetData();
        }
    }
    
    /**
     * Builds the prompt once with the child fragment manager and a blurred score background, then
     * shows it over the progress layout each time it is needed.
     */
    private void showBuyDialog()
    {
        if (mBuyVIPFragment == null)
        {
            mBuyVIPFragment = new PromptExamBuyFragment();
            mBuyVIPFragment.setFragmentManager(getChildFragmentManager());
            mBuyVIPFragment.setBackgroundImage(R.mipmap.ic_blur_score);
        }
        mBuyVIPFragment.show(R.id.layout_progress);
    }
    
    private void dismissBuyDialog()
    {
        // Nothing to dismiss when no request has failed with code 125 yet.
        if (mBuyVIPFragment == null)
        {
            return;
        }
        mBuyVIPFragment.dismiss(true);
    }
    
    /**
     * When the fragment becomes visible, the parent's category is refreshed, and data is loaded
     * only while the page is still in its progress state, so returning to a tab that has already
     * loaded does not fetch again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // The steps below use the parent activity, so hints that arrive with no activity attached
        // are ignored.
        if (getActivity() == null)
        {
            return;
        }
        if (!isVisibleToUser)
        {
            return;
        }
        setCategoryData();
        if (!isToProgress())
        {
            return;
        }
        httpGetData();
    }
    
    @Override
    public int getContentView()
    {
        return R.layout.fragment_score;
    }
}
