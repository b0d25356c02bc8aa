/*
 * Shows one major's enrolment details and a paged list of schools that offer it, with province and
 * school-type filters. initData builds the info rows and filter chips, then requests the detail. A
 * successful detail request starts loading page 1 of the school list. Each school response goes
 * through setListData, which chooses between end of list, the empty view, or filling the adapter.
 * The paging and filter state lives in mSchoolListParam and is shared by filters, refresh and
 * load-more. mIsRealEmpty stops later list requests once an unfiltered list came back empty.
 * Pull-to-refresh is allowed only while the app bar is fully expanded.
 */
package com.evvator.djx.ui.activity.entry.professional;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.entry.school.SchoolAdapter;
import com.evvator.djx.bean.action.ActionBean;
import com.evvator.djx.bean.entry.major.MajorBean;
import com.evvator.djx.bean.entry.major.MajorDetailBean;
import com.evvator.djx.bean.entry.school.SchoolBean;
import com.evvator.djx.bean.entry.school.SchoolListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.major.MajorDetailParam;
import com.evvator.djx.bean.http.param.entry.school.SchoolListParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.entry.major.MajorDetailModel;
import com.evvator.djx.model.entry.school.SchoolListModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;
import com.evvator.djx.ui.dialog.GeneralOneWheelDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 专业详情页
 */
public class ProfessionalDetailActivity extends BaseEntryActivity {
    /**
     * mTvDegree, mTvEducation, mTvSpecialtyCode and mTvTerm are captured in the initBasicInfoViews
     * binding callback; mTvGoal is bound in initComponent. setDetailInfo needs both to have
     * happened.
     */
    private TextView mTvDegree;
    private TextView mTvEducation;
    /**
     * The inner empty layout is made visible once in initComponent, so toggling this root alone
     * shows or hides the empty state.
     */
    private View mLayoutEmpty;
    private TextView mTvGoal;
    private TextView mTvSpecialtyCode;
    private TextView mTvTerm;

    private MajorBean mMajorBean;//专业Bean

    /**
     * Holds the major code, current page and filter values. Filter clicks and paging change it,
     * and each list request sends it as it stands.
     */
    private SchoolListParam mSchoolListParam;//院校列表请求参数
    private SchoolAdapter mAdapter;

    /**
     * Set once a non-filter load came back empty while both filters were unset. Once set it stays
     * set, and httpSchoolList then skips the network.
     */
    private boolean mIsRealEmpty = false;//真正的没有数据


    /**
     * 获取启动该Activity的Intent传递的数据
     */
    @Override
    protected void getIntentData(Bundle bundle) {
        mMajorBean = (MajorBean) getIntent().getSerializableExtra(MajorBean.class.getName());
        // Built from the major code, so the Intent must carry the MajorBean before any list
        // request.
        mSchoolListParam = new SchoolListParam(mMajorBean.getCode());
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(mMajorBean.getName());
        setEnableToolbarDivider(false);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initComponent(Bundle bundle) {
        super.initComponent(bundle);
        mTvGoal = bindView(R.id.tv_goal);
        mLayoutEmpty = bindView(R.id.layout_empty_root);
        mLayoutEmpty.findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
        mLayoutEmpty.setVisibility(View.GONE);

        mAdapter = new SchoolAdapter(this);
        // A vertical list with a divider decoration built from 0 and 16dp.
        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(getHorizontalDividerItemDecoration(0,GZUtils.dp2px(16)));
    }

    /**
     * 设置监听器
     */
    @Override
    protected void initListener(Bundle bundle) {
        super.initListener(bundle);
    }

    /**
     * 初始化界面的数据
     */
    @Override
    protected void initData(Bundle bundle) {
        initBasicInfoViews();
        GridLayout grdFiltrate = bindView(R.id.grd_filtrate);
        initFiltrateActions(grdFiltrate);
        // false means this is not a pull-to-refresh, so a failure does not restore a refresh
        // state.
        httpGetDetail(false);
    }

    /**
     * 下拉刷新,子类可重写次方法
     */
    @Override
    protected void onRefresh() {
        // A refresh reloads the detail first; the school list is reloaded from page 1 only if the
        // detail succeeds.
        httpGetDetail(true);
    }

    /**
     * 上拉加载,子类可重写次方法
     */
    @Override
    protected void onLoadMore(int maxId) {
        // maxId is used as the page number; load-more keeps the current paging info and filters.
        httpSchoolList(true, false, maxId);
    }

    /**
     * 出现错误时,点击进行刷新,比如展示"加载错误,请重新加载的界面中的重新加载点击后"
     * 子类可根据实际需求重写次方法
     */
    @Override
    protected void onDataErrorClick() {
        // Retrying from the error page restarts the whole chain, detail first and then schools.
        httpGetDetail(false);
    }

    /**
     * AppBarLayout状态发生改变(滑动时会触发跟多次)
     */
    @Override
    public void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset, boolean isAdded) {
        // The AppBarLayout offset is 0 when fully expanded and negative while collapsing, so a
        // pull gesture refreshes only at the top and does not fight the collapse scroll.
        if (offset >= 0) {
            setCanRefresh(true);
        } else {
            setCanRefresh(false);
        }
    }

    /**
     * 展示详细数据
     */
    private void setDetailInfo(MajorDetailBean bean) {
        // Every info TextView must already be bound, which initData ensures before the detail
        // request.
        mTvGoal.setText(GZUtils.formatNullString(bean.getGoal()));
        mTvSpecialtyCode.setText(GZUtils.formatNullString(bean.getCode()));
        mTvEducation.setText(GZUtils.formatNullString(bean.getBatchName()));
        mTvDegree.setText(GZUtils.formatNullString(bean.getDegree()));
        mTvTerm.setText(GZUtils.formatNullString(bean.getTerm()));

    }

    /**
     * 初始化基本招生信息列表
     */
    private void initBasicInfoViews() {
        // Capacity 4 matches the four info rows. Each row uses its label's string id as its bean
        // id.
        int size = 4;
        List<ActionBean> list = new ArrayList<>(size);

        ActionBean specialtyCode = new ActionBean(R.string.specialty_code_colon, getString(R.string.specialty_code_colon));
        ActionBean education = new ActionBean(R.string.education_colon, getString(R.string.education_colon));
        ActionBean degree = new ActionBean(R.string.degree_colon, getString(R.string.degree_colon));
        ActionBean term = new ActionBean(R.string.term_colon, getString(R.string.term_colon));

        list.add((specialtyCode));
        list.add((education));
        list.add((degree));
        list.add((term));

        GridLayout grdProfessionalInfo = bindView(R.id.grd_professional_info);
        //动态加载功能标签
        LayoutHelper.getInstance(getApplicationContext()).setGridLayoutData(grdProfessionalInfo, R.layout.item_professional_detail_introduction, list, 0, GZUtils.dp2px(6), new LayoutHelper.OnLayoutItemListener<ActionBean>() {
            @Override
            public void onItemBind(View v, final ActionBean bean, final int position) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(bean.getText());
                TextView tvDetail = (TextView) v.findViewById(R.id.tv_content);
                switch (bean.getId()) {
                    case R.string.specialty_code_colon:
                        mTvSpecialtyCode = tvDetail;
                        break;
                    case R.string.education_colon:
                        mTvEducation = tvDetail;
                        break;
                    case R.string.degree_colon:
                        mTvDegree = tvDetail;
                        break;
                    case R.string.term_colon:
                        mTvTerm = tvDetail;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 初始化院校筛选
     */
    private void initFiltrateActions(GridLayout grdFiltrate) {
        // The manual adapter builds each view itself through getFiltrateItem, which already binds
        // text and clicks, so onItemBind has nothing left to do.
        LayoutHelper.getInstance(getApplicationContext()).setGridLayoutData(grdFiltrate, getFiltrateList(), 0, 0,
                new LayoutHelper.ItemManualAdapter<ActionBean>() {
                    @Override
                    public View getItemView(ActionBean bean) {
                        return getFiltrateItem(bean);
                    }

                    @Override
                    public void onItemBind(View itemView, ActionBean item, int index) {

                    }

                });

    }

    /**
     * 获得筛选节点
     */
    private View getFiltrateItem(final ActionBean bean) {
        View v = View.inflate(getApplicationContext(), R.layout.item_school_filtrate, null);
        final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(GZUtils.formatNullString(bean.getText()));

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any picker dialog opens.
                hideKeyBoard();
                switch (bean.getId()) {
                    case R.string.school_province:
                        showOriginStudentDialog(tvTitle, getString(R.string.school_province), true, new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                            @Override
                            public void onFinish(String param, String general) {
                                // Picking the current province again does nothing. A different
                                // value is stored, and page 1 is loaded as filtered data, which
                                // resets paging and never marks the list as really empty.
                                if (general.equals(mSchoolListParam.getProvinceCode())) {
                                    return;
                                }
                                mSchoolListParam.setProvinceCode(general);
                                httpSchoolList(false, true, 1);
                            }
                        });
                        break;
                    case R.string.school_type:
                        showSchoolTypeDialog(tvTitle, getString(R.string.school_type), new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                            @Override
                            public void onFinish(String param, String general) {
                                // Same rule for school type: no request if unchanged, otherwise
                                // store it and reload page 1 as filtered.
                                if (general.equals(mSchoolListParam.getType())) {
                                    return;
                                }
                                mSchoolListParam.setType(general);
                                httpSchoolList(false, true, 1);
                            }
                        });
                        break;
                    default:
                        break;
                }

            }
        });
        return v;
    }

    /**
     * 获得筛选选项卡集合
     *
     * @return 筛选选项卡集合
     */
    private List<ActionBean> getFiltrateList() {
        int size = 2;
        List<ActionBean> list = new ArrayList<>(size);
        // Both chips use the gray down-triangle icon, and their ids are the string ids that the
        // click switch tests.
        ActionBean school_province = new ActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.school_province, getString(R.string.school_province));
        ActionBean school_type = new ActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.school_type, getString(R.string.school_type));
        list.add(school_province);
        list.add(school_type);
        return list;
    }

    /**
     * 初始化院校列表
     *
     * @param isLoadMore     是否加载更多
     * @param isFiltrateData 是否是筛选数据
     * @param schoolList     院校列表数据
     */
    private void setListData(boolean isLoadMore, boolean isFiltrateData, List<SchoolBean> schoolList) {
        // Example: page 3 comes back empty after two loaded pages, so the list only ends and keeps
        // its data. An empty filter result clears the adapter and shows the empty view. An empty
        // first load does the same and also switches to main.
        if (GZUtils.isEmptyCollection(schoolList)) {
            if (isLoadMore && !isEmptyData()) {
                setLoadFinish();
                return;
            }
            mAdapter.clearData();
            mLayoutEmpty.setVisibility(View.VISIBLE);
            if (!isFiltrateData) {
                toMain();
                // Counts as really empty only if neither filter is set. After a refresh with a
                // province still selected, an empty result does not set the flag.
                if (TextUtils.isEmpty(mSchoolListParam.getProvinceCode()) && TextUtils.isEmpty(mSchoolListParam.getType())) {
                    mIsRealEmpty = true;
                }
            }
            return;
        }
        // Real data hides the empty view again, for example after a filter change brings results
        // back.
        if (mLayoutEmpty.isShown()) {
            mLayoutEmpty.setVisibility(View.GONE);
        }
        // The isLoadMore flag is passed to the base fillData together with this adapter.
        fillData(schoolList, mAdapter, isLoadMore, false);

    }

    /**
     * http获取专业的详情
     */
    private void httpGetDetail(final boolean isRefresh) {
        HttpHelper httpHelper = getHttpHelper();
        Call call = httpHelper.getRequestApis().getMajorDetail(new MajorDetailParam(mMajorBean.getCode()));

        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<MajorDetailModel>() {
            @Override
            public void onSuccess(Call call, MajorDetailModel model) {
                MajorDetailBean majorDetailBean = model.getData();
                // With no detail, the no-data state is shown only if the main content is not yet
                // visible; on a refresh the old content stays.
                if (majorDetailBean == null) {//未获取到专业详细信息
                    if (!isToMain()) {
                        toNoData();
                    }
                    return;
                }
                setDetailInfo(majorDetailBean);
                //加载院校列表
                httpSchoolList(false, false, 1);
            }

            @Override
            public void onFailure(Call call, HttpErrorBean httpErrorBean) {
                // Before the main content is shown, a failure shows the error page whose retry
                // calls onDataErrorClick; afterwards only a toast appears.
                if (!isToMain()) {
                    toError();
                } else {
                    showShortToast(formatMessage(httpErrorBean.getMessage(), getString(R.string.fail_load)));
                }
                // A failed pull-to-refresh restores the list to its pre-refresh state before the
                // refresh indicator is completed.
                if (isRefresh) {
                    getRecyclerView().restoreRefreshBefore();
                }
                completeRefresh();
            }

            @Override
            public boolean onFinish() {
                return isFinishing();
            }
        });
    }

    /**
     * http获取院校列表
     *
     * @param isLoadMore     是否加载更多
     * @param isFiltrateData 是否是筛选数据
     * @param maxId          页码
     */
    private void httpSchoolList(final boolean isLoadMore, final boolean isFiltrateData, int maxId) {

        // A first load, refresh or filter change resets the paging info; a plain load-more keeps
        // it.
        if (!isLoadMore || isFiltrateData) {
            resetPageInfo(getRecyclerView());
        }

        // When the list is known to be empty, null is passed to setListData without a request. A
        // first load shows the empty view; a load-more with data present just ends the list.
        if (mIsRealEmpty) {
            setListData(isLoadMore, isFiltrateData, null);
            if (!isLoadMore) {
                completeRefresh();
            }
            return;
        }

        // The page is written into the shared param, so the filters chosen earlier travel with
        // every page.
        mSchoolListParam.setPage(maxId);

        HttpHelper httpHelper = getHttpHelper();
        Call call = httpHelper.getRequestApis().getSchoolList(mSchoolListParam);

        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<SchoolListModel>() {
            @Override
            public void onSuccess(Call call, SchoolListModel model) {
                SchoolListBean listBean = model.getData();
                // A missing list bean is treated as an empty list.
                List<SchoolBean> schoolList = null;
                if (listBean != null) {
                    schoolList = listBean.getSchoolList();
                }
                setListData(isLoadMore, isFiltrateData, schoolList);
            }

            @Override
            public void onFailure(Call call, HttpErrorBean httpErrorBean) {
                if (!isToMain()) {
                    toError();
                } else {
                    // After a failed load-more, the load-more state is reset so the user can try
                    // again.
                    getRecyclerView().resetLoadMoreSate();
                    showShortToast(formatMessage(httpErrorBean.getMessage(), getString(R.string.fail_load)));
                }
            }

            @Override
            public boolean onFinish() {
                // Running in onFinish completes the refresh indicator after both success and
                // failure of non-load-more requests.
                if (!isLoadMore) {
                    completeRefresh();
                }
                return isFinishing();
            }
        });
    }

    /**
     * 是否计算AppBar状态监听器
     */
    @Override
    public boolean enableAppBarListener() {
        // Returns true to enable the base class's app-bar listener for this screen.
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_professional_detail;
    }


}
