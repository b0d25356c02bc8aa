/*
 * Shows the recommended-school list in three groups, each under a sticky header. httpGetDetail
 * fetches the list on first load, pull-to-refresh and error retry. On success the response is kept
 * in mResultData, and parse2List flattens its top, middle and bottom lists into one adapter list.
 * The sticky decoration asks getTitle for each row's header, and getTitle finds the row's group in
 * mResultData, so mResultData must be set before rows are drawn. Error code 125 opens a purchase
 * prompt instead, and a successful purchase event closes it and fetches again.
 */
package com.evvator.djx.ui.activity.entry;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.evvator.djx.R;
import com.evvator.djx.adapter.entry.RecommendSchoolAdapter;
import com.evvator.djx.bean.entry.school.SchoolRecommendBean;
import com.evvator.djx.bean.entry.school.SchoolRecommendListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.event.entry.ExamVIPBuyStateEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.entry.school.SchoolRecommendModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;
import com.evvator.djx.ui.dialog.entry.PromptExamBuyFragment;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;
import com.evvator.djx.widget.views.recyclerview.StickyLinearDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 推荐去向学校 界面
 */
public class RecommendSchoolActivity extends BaseEntryActivity {
    /**
     * Last non-null response. getTitle reads it to find which group a row belongs to, so it stays
     * null until the first successful fetch.
     */
    private SchoolRecommendListBean mResultData = null;
    private RecommendSchoolAdapter mAdapter;
    /**
     * Created on first use by showBuyDialog and reused afterwards; dismissBuyDialog does nothing
     * while it is null.
     */
    private PromptExamBuyFragment mBuyVIPFragment;

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.recommend_school));
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        GZXRecyclerView recyclerView = getRecyclerView();
        recyclerView.verticalLayoutManager(this);
        mAdapter = new RecommendSchoolAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // The decoration reads header names from mAdapter through getTitle, so it is added only
        // after the adapter exists.
        recyclerView.addItemDecoration(getStickyDecoration());
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        httpGetDetail();
    }

    /**
     * First load, pull-to-refresh and error retry all send the same request, and a success
     * rebuilds the whole list.
     */
    @Override
    protected void onRefresh() {
        httpGetDetail();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetDetail();
    }

    /**
     * 设置成功之后的改变
     *
     * @param resultData
     */
    private void setData(SchoolRecommendListBean resultData) {
        // parse2List returns null only for null input, and setData is only reached with non-null
        // data, so the list is empty at worst; an empty list switches to the no-data view.
        List<SchoolRecommendBean> list = parse2List(resultData);
        mAdapter.setData(list);
        if (GZUtils.isEmptyCollection(list)) {
            toNoData();
        } else {
            toMain();
        }
    }

    /**
     * 请求数据
     */
    private void httpGetDetail() {
        HttpHelper helper = getHttpHelper();
        helper.asyncCall(helper.getRequestApis().getSchoolRecommendList(),
                new OnSimpleHttpStateListener<SchoolRecommendModel>() {
                    @Override
                    public void onSuccess(Call call, SchoolRecommendModel body) {
                        // A null data body shows the no-data view and leaves mResultData and the
                        // adapter as they were.
                        SchoolRecommendListBean data = body.getData();
                        if (data == null) {
                            toNoData();
                            return;
                        }
                        // Stored before setData so that getTitle, called while the list redraws,
                        // sees the new groups.
                        mResultData = data;
                        setData(mResultData);
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean errorBean) {
                        // Error code 125 opens the purchase prompt instead of the error view.
                        // Other failures show the error view only when nothing is displayed yet,
                        // so rows already on screen stay.
                        if (errorBean.getCode() == 125) {
                            showBuyDialog();
                            return;
                        }
                        if (isEmptyData()) {
                            toError();
                        }
                    }

                    @Override
                    public boolean onFinish() {
                        // Runs after success or failure to stop the refresh indicator; it returns
                        // whether the activity is finishing.
                        completeRefresh();
                        return isFinishing();
                    }
                });
    }

    /**
     * 获取当前项的title,若当前项为null或对应的组别为null，那么返回空字符串
     *
     * @param item
     * @return
     */
    private String getTitle(SchoolRecommendBean item) {
        // A title is worked out once and cached on the item with setTitle, and later calls return
        // the cached value. Example: an item found in the middle list gets the stick string and
        // keeps it.
        if (item == null) {
            return "";
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            return item.getTitle();
        }
        // Needs mResultData to be set. Membership is tested with contains, so it relies on the
        // items' equals, and the groups are checked in the order top, middle, bottom, so the first
        // match wins.
        List<SchoolRecommendBean> topList = mResultData.getTopList();
        List<SchoolRecommendBean> middleList = mResultData.getMiddleList();
        List<SchoolRecommendBean> bottomList = mResultData.getBottomList();
        String title;
        if (!GZUtils.isEmptyCollection(topList) && topList.contains(item)) {
            title = getString(R.string.sprint);
            item.setTitle(title);
            return title;
        }
        if (!GZUtils.isEmptyCollection(middleList) && middleList.contains(item)) {
            title = getString(R.string.stick);
            item.setTitle(title);
            return title;
        }
        if (!GZUtils.isEmptyCollection(bottomList) && bottomList.contains(item)) {
            title = getString(R.string.lowest);
            item.setTitle(title);
            return title;
        }
        // An item that is in none of the three lists gets no header text.
        return "";
    }

    /**
     * 获取悬停布局
     *
     * @return
     */
    private StickyLinearDecoration getStickyDecoration() {
        StickyLinearDecoration stickyDecoration = new StickyLinearDecoration() {
            @Override
            public String getHeaderName(int adapterPosition) {
                // The decoration's adapter position is mapped through getSafePosition before the
                // row is read; a null row gives an empty header through getTitle.
                int dataPosition = mAdapter.getSafePosition(adapterPosition);
                SchoolRecommendBean item = mAdapter.getData(dataPosition);
                return getTitle(item);
            }
        };
        stickyDecoration.setOnHeaderClickListener(new StickyLinearDecoration.OnHeaderClickListener() {
            // Header clicks have no action.
            @Override
            public void headerClick(int adapterPosition) {

            }
        });
        stickyDecoration.setHeaderContentColor(GZUtils.getColor(getApplicationContext(), R.color.bg_main));
        // Headers are 40dp tall with 16dp black centred text on the main background colour.
        stickyDecoration.setHeaderHeight(GZUtils.dp2px(40));
        stickyDecoration.setTextSize(GZUtils.dp2px(16));
        stickyDecoration.setTextColor(GZUtils.getColor(getApplicationContext(), R.color.black));
        stickyDecoration.setTextGravity(Gravity.CENTER);
        return stickyDecoration;
    }

    /**
     * 将返回结果按照规则变换成list数据列表
     *
     * @param data
     * @return
     */
    private List<SchoolRecommendBean> parse2List(SchoolRecommendListBean data) {
        if (data == null) {
            return null;
        }
        List<SchoolRecommendBean> result = new ArrayList<>();
        // Rows follow the order top, middle, bottom, and the last row of the top and middle groups
        // is flagged to hide its divider. Example: 3 top, 2 middle and 4 bottom items give 9 rows,
        // with the rows at index 2 and 4 flagged. The flag is set on the response beans
        // themselves.
        if (!GZUtils.isEmptyCollection(data.getTopList())) {
            result.addAll(data.getTopList());
            result.get(result.size() - 1).setHideDivider(true);//冲刺不需要展示分割线
        }
        if (!GZUtils.isEmptyCollection(data.getMiddleList())) {
            result.addAll(data.getMiddleList());
            result.get(result.size() - 1).setHideDivider(true);//稳定不需要展示分割线
        }
        if (!GZUtils.isEmptyCollection(data.getBottomList())) {
            result.addAll(data.getBottomList());
            //保底的需要展示分割线
        }
        return result;
    }

    @Subscribe
    public void onEvent(ExamVIPBuyStateEvent event) {
        // Only a successful purchase acts: it shows the progress view, closes the prompt, then
        // fetches again.
        if (event.isSuccess()) {
            //购买 预测卡状态 发生了改变
            toProgress();
            dismissBuyDialog();
            httpGetDetail();
        }
    }

    /**
     * 显示 购买高考很能 预测卡 对话框
     */
    private void showBuyDialog() {
        if (mBuyVIPFragment == null) {
            mBuyVIPFragment = new PromptExamBuyFragment();
            mBuyVIPFragment.setFragmentManager(getSupportFragmentManager());
            mBuyVIPFragment.setBackgroundImage(R.mipmap.ic_blur_recommend_school);
        }
        // Shown inside the layout_progress container each time, using the same instance.
        mBuyVIPFragment.show(R.id.layout_progress);
    }

    /**
     * 隐藏购买 高考智能 预测卡 对话框
     */
    private void dismissBuyDialog() {
        if (mBuyVIPFragment == null) {
            return;
        }
        mBuyVIPFragment.dismiss(true);
    }

    @Override
    public boolean enableLoadingView() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recommend_school;
    }
}
