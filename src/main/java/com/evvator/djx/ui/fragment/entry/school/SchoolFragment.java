/*
 * Shows a school's photo gallery as a three-column grid with 8dp spacing, loaded page by page, and
 * opens a full-size browser when a picture is tapped. The request parameter is created lazily in
 * setUserVisibleHint, from the parent activity's school id, the first time the fragment becomes
 * visible and passes its guards; every later request reuses it with a new page. Pull-to-refresh,
 * the error view's retry and school-info refresh events restart from page 1, while onLoadMore
 * appends. Each request sets the loading flag, and onFinish clears it and calls completeRefresh
 * whether the call succeeded or failed.
 */
package com.evvator.djx.ui.fragment.entry.school;

import android.content.Intent;
import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.adapter.entry.school.SchoolImageAdapter;
import com.evvator.djx.bean.entry.school.SchoolImageBean;
import com.evvator.djx.bean.entry.school.SchoolImageListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.school.SchoolImageListParam;
import com.evvator.djx.bean.http.param.entry.school.SchoolListParam;
import com.evvator.djx.bean.pic.PicInfoBean;
import com.evvator.djx.event.entry.RefreshSchoolInfoEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.entry.school.SchoolImageModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.entry.school.SchoolBrowseActivity;
import com.evvator.djx.ui.fragment.base.BaseSchoolFragment;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;
import com.evvator.djx.widget.views.recyclerview.GridDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 学校
 */
public class SchoolFragment extends BaseSchoolFragment {

    private SchoolImageAdapter      mAdapter;
    private SchoolImageListParam    mParam;

    @Override
    protected void initComponent(View rootView) {
        super.initComponent(rootView);

        GZXRecyclerView recyclerView = getRecyclerView();

        int nGridNumber = 3;
        recyclerView.gridLayoutManager(getActivity().getApplicationContext(), nGridNumber);

        mAdapter = new SchoolImageAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);

        //线网格的水平，垂直宽度
        int nSpaceSize = GZUtils.dp2px(8.0F);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(
                nSpaceSize, nSpaceSize, 0));
    }

    @Override
    protected void initListener(View rootView) {
        super.initListener(rootView);

        // The clicked position is passed through unchanged, so it indexes the adapter's current
        // data list, which getPicList copies in the same order.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startBigPage(position);
            }
        });
    }

    @Override
    protected void initData(View rootView) {

    }

    @Override
    protected void onRefresh() {
        httpGetList(1, false);
    }

    @Override
    protected void onLoadMore(int nNextPage) {
        httpGetList(nNextPage, true);
    }

    @Override
    protected void onDataErrorClick() {
        httpGetList(1, false);
    }

    @Override
    protected void onRefreshSchoolInfo(RefreshSchoolInfoEvent event) {
        if (isToProgress()) {
            return;
        }
        httpGetList(1, false);
    }

    /**
     * 点击事件
     */
    private void startBigPage(int nPosition) {
        Intent intent = getStartIntent(SchoolBrowseActivity.class);
        List<PicInfoBean> list = getPicList();
        // getPicList builds an ArrayList, which implements Serializable, so this cast holds.
        intent.putExtra("KEY_LIST_PIC_INFO", (Serializable) list);
        intent.putExtra("KEY_SELECT_PIC_POSITION", nPosition);
        // The gallery's SchoolImageListParam is stored under a key made from SchoolListParam's
        // class name, so the receiving activity must read it with that exact key.
        intent.putExtra(SchoolListParam.class.getName(), mParam); // 学校请求接口
        myStartActivity(intent);
    }

    /**
     * 转换大图所需要的图片集合
     */
    private List<PicInfoBean> getPicList() {
        // Each adapter item becomes one PicInfoBean carrying only its image URL, with null as the
        // first argument, in adapter order so a clicked position points at the same picture; an
        // empty adapter gives an empty list.
        List<SchoolImageBean> list = mAdapter.getDataList();
        int nSize = list.size();
        List<PicInfoBean> listNew = new ArrayList<>(nSize);
        for (SchoolImageBean bean : list) {
            listNew.add(new PicInfoBean(null, bean.getImageUrl()));
        }
        return listNew;
    }

    private String getSchoolId() {
        return getParentActivity().getSchoolId();
    }

    /**
     * 获取校园风采列表
     * @param nPage         页码
     * @param bLoadMore     true：加载更多
     */
    private void httpGetList(int nPage, final boolean bLoadMore) {
        setIsLoading(true); // 进行网络请求
        if (!bLoadMore) {
            getRecyclerView().resetPageInfo(); // 置位
        }

        // mParam is only created in setUserVisibleHint, so this relies on the fragment having
        // passed that method's guards once before a refresh, retry or load-more starts a request.
        mParam.setPage(nPage);
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getSchoolImageList(mParam),
                new OnSimpleHttpStateListener<SchoolImageModel>() {

                    @Override
                    public void onSuccess(Call<SchoolImageModel> call, SchoolImageModel data) {
                        SchoolImageListBean data1 = data.getData();
                        List<SchoolImageBean> list = data1 == null ? null : data1.getSchoolImageList();
                        // bLoadMore tells fillData whether to append this page or replace the
                        // list; a null data body arrives there as a null list.
                        fillData(list, mAdapter, bLoadMore, true);
                    }

                    @Override
                    public void onFailure(Call<SchoolImageModel> call, HttpErrorBean errorBean) {
                        // When isToMain() is true, the server message is toasted with fail_load as
                        // the fallback, and a page-1 reload also calls restoreRefreshBefore;
                        // otherwise the error view is shown.
                        if (isToMain()) { // 有数据时
                            showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_load)));
                            if (!bLoadMore) {
                                getRecyclerView().restoreRefreshBefore();
                            }
                        } else {
                            toError();
                        }
                    }

                    @Override
                    public boolean onFinish() {
                        setIsLoading(false);
                        // completeRefresh runs after every outcome, for appends as well as page-1
                        // reloads.
                        completeRefresh();
                        return isDetached();
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (getActivity() == null) {
            return;
        }

        if (!isVisibleToUser) {
            return;
        }

        if (isToMain()) {
            return;
        }

        if (isLoading()) {
            return;
        }

        // Built once, on the first visible pass that gets past the guards above, then reused by
        // all later requests.
        if (mParam == null) {
            mParam = new SchoolImageListParam(getSchoolId());
        }
        httpGetList(1, false);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_school;
    }

}
