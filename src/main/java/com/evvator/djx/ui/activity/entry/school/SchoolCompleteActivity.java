/*
 * Shows a paged, filterable list of schools in a vertical RecyclerView fed by SchoolAdapter, with
 * a search bar that opens the school search screen and a grid of four filter chips for province,
 * type, level and batch. The first display, pull-to-refresh, load-more, tapping the error view and
 * picking a filter value all go through httpSchoolList. That method writes the page into one
 * shared SchoolListParam and sends it, so filters chosen earlier stay applied to later pages and
 * refreshes. Results pass through setListData, which clears the list and shows the no-data state
 * only for a switching query that returns nothing.
 */
package com.evvator.djx.ui.activity.entry.school;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.entry.school.SchoolAdapter;
import com.evvator.djx.bean.action.ActionBean;
import com.evvator.djx.bean.entry.school.SchoolBean;
import com.evvator.djx.bean.entry.school.SchoolListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.school.SchoolListParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.entry.school.SchoolListModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;
import com.evvator.djx.ui.dialog.GeneralOneWheelDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * <pre>
 *     describe: 学校
 * </pre>
 */
public class SchoolCompleteActivity extends BaseEntryActivity {

    private SchoolAdapter mAdapter;
    /**
     * This single request object is shared by every load. The filter setters change it and nothing
     * clears them, so each filter value stays until that chip is set again.
     */
    private SchoolListParam mSchoolListParam = new SchoolListParam();


    @Override
    protected int getContentView() {
        return R.layout.activity_school_complete;
    }

    @Override
    protected void initActionbar() {

        setBackNavigation();
        setToolbarTitle(getString(R.string.academy_complete));
        setEnableToolbarDivider(false);
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);

        mAdapter = new SchoolAdapter(this);

        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(getHorizontalDividerItemDecoration(0, GZUtils.dp2px(16)));
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // 点击跳转搜索
        bindView(R.id.layout_search).setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View v) {
                myStartActivity(SchoolSearchActivity.class);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        initFiltrateActions((GridLayout) bindView(R.id.grd_filtrate));
        // The first load is a plain first-page load, not a switch, so an empty result goes to
        // fillData rather than to the no-data view.
        httpSchoolList(false, false, 1);
    }

    @Override
    protected void onRefresh() {
        httpSchoolList(false, false, 1);
    }

    @Override
    protected void onLoadMore(int page) {
        httpSchoolList(true, false, page);
    }

    @Override
    protected void onDataErrorClick() {
        // Retrying from the error view counts as a switch, so an empty result clears the adapter
        // and shows the no-data state.
        httpSchoolList(false, true, 1);
    }

    /**
     * 初始化筛选
     *
     * @param layout 网格视图
     */
    private void initFiltrateActions(GridLayout layout) {

        LayoutHelper helper = LayoutHelper.getInstance(getApplicationContext());
        // Each ActionBean becomes one grid cell through getFiltrateItem. onItemBind is left empty
        // because each cell's text and click handler are already set when its view is built.
        helper.setGridLayoutData(layout, getFiltrateList(), 0, 0, new LayoutHelper.ItemManualAdapter<ActionBean>() {
            @Override
            public View getItemView(ActionBean item) {
                return getFiltrateItem(item);
            }

            @Override
            public void onItemBind(View itemView, ActionBean item, int position) {
            }
        });
    }

    private View getFiltrateItem(final ActionBean bean) {

        View inflate = View.inflate(getApplicationContext(), R.layout.item_school_filtrate, null);
        final TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);

        tvTitle.setText(GZUtils.formatNullString(bean.getText()));

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyBoard();
                // A bean's id is the string resource of its label, so these cases match the four
                // ids built in getFiltrateList; any other id does nothing.
                switch (bean.getId()) {

                    case R.string.province:
                        // Picking a province stores its code in the shared param and reloads page
                        // 1 as a switch, replacing the rows already shown. The type, level and
                        // batch cases below follow the same pattern with their own setters.
                        showOriginStudentDialog(tvTitle, getString(R.string.school_province), true, new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                            @Override
                            public void onFinish(String name, String province) {
                                mSchoolListParam.setProvinceCode(province);
                                httpSchoolList(false, true, 1);
                            }
                        });
                        break;
                    case R.string.school_type:
                        showSchoolTypeDialog(tvTitle, getString(R.string.school_type), new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                            @Override
                            public void onFinish(String name, String type) {
                                mSchoolListParam.setType(type);
                                httpSchoolList(false, true, 1);
                            }
                        });
                        break;
                    case R.string.school_level:
                        showSchoolLevelDialog(tvTitle, getString(R.string.school_level), new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                            @Override
                            public void onFinish(String name, String level) {
                                mSchoolListParam.setLevel(level);
                                httpSchoolList(false, true, 1);
                            }
                        });
                        break;
                    case R.string.batch:
                        showSchoolBatchDialog(tvTitle, getString(R.string.batch), new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                            @Override
                            public void onFinish(String name, String batch) {
                                mSchoolListParam.setBatch(batch);
                                httpSchoolList(false, true, 1);
                            }
                        });
                        break;
                }
            }
        });
        return inflate;
    }

    private List<ActionBean> getFiltrateList() {

        // The order of these adds sets the chip order in the grid. Their ids must stay in step
        // with the switch cases in getFiltrateItem.
        List<ActionBean> list = new ArrayList<>(4);

        String province = getString(R.string.province);
        String schoolType = getString(R.string.school_type);
        String schoolLevel = getString(R.string.school_level);
        String schoolBatch = getString(R.string.batch);

        ActionBean beanProvince = new ActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.province, province);
        ActionBean beanType = new ActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.school_type, schoolType);
        ActionBean beanLevel = new ActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.school_level, schoolLevel);
        ActionBean beanBatch = new ActionBean(R.mipmap.ic_solid_triangle_down_gray, R.string.batch, schoolBatch);

        list.add(beanProvince);
        list.add(beanType);
        list.add(beanLevel);
        list.add(beanBatch);
        return list;
    }


    private void setListData(boolean isLoadMore, boolean isSwitch, List<SchoolBean> list) {

        // For example, a province filter that matches no schools arrives with isSwitch true and an
        // empty list, so the adapter is emptied and no-data is shown. An empty load-more page goes
        // to fillData with isLoadMore true, so the existing rows are kept.
        if (isSwitch && GZUtils.isEmptyCollection(list)) {

            mAdapter.clearData();
            toNoData();
        } else {
            fillData(list, mAdapter, isLoadMore, false);
        }
    }

    /**
     * 异步获取列表
     *
     * @param isLoadMore 是否是加载更多
     * @param isSwitch   是否切换查询
     * @param page       页码
     */
    private void httpSchoolList(final boolean isLoadMore, final boolean isSwitch, int page) {

        // Every caller except onLoadMore starts again from page 1, so each of them resets the
        // RecyclerView paging info first.
        if (!isLoadMore || isSwitch) {
            resetPageInfo(getRecyclerView());
        }

        // The page is written into the shared param before sending, so the request carries the
        // caller's page together with any filters set earlier.
        mSchoolListParam.setPage(page);

        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getSchoolList(mSchoolListParam), new OnSimpleHttpStateListener<SchoolListModel>() {

            @Override
            public void onSuccess(Call call, SchoolListModel response) {

                SchoolListBean data = response.getData();
                List<SchoolBean> schoolList = data == null ? null : data.getSchoolList();
                setListData(isLoadMore, isSwitch, schoolList);
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {

                // When isToMain() is false, the whole screen switches to the error view and the
                // list resets below are skipped. Otherwise the current list stays and a toast
                // reports the failure.
                if (!isToMain()) {
                    toError();
                    return;
                }

                // The load-more state is always reset so another load-more can fire later. The
                // pre-refresh state is restored only for loads that are not load-more.
                getRecyclerView().resetLoadMoreSate();
                if (!isLoadMore) {
                    getRecyclerView().restoreRefreshBefore();
                }

                showShortToast(formatMessage(error.getMessage(), getString(R.string.fail_load)));
            }

            @Override
            public boolean onFinish() {
                // Only loads that are not load-more end the refresh state. A load-more leaves the
                // refresh indicator alone.
                if (!isLoadMore) {
                    completeRefresh();
                }
                return isFinishing();
            }
        });

    }

}
