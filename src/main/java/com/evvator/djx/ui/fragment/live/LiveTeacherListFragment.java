/*
 * Shows the lecturer list and loads it only once the page becomes visible. setUserVisibleHint
 * starts httpGetList when the page is shown while the fragment is still in its progress state, and
 * refresh and error-view taps call it directly. Success fills the adapter, while null data or an
 * empty list shows the no-data state. On failure the error view appears if nothing is loaded yet;
 * otherwise a toast reports the problem and the current list stays.
 */
package com.evvator.djx.ui.fragment.live;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.adapter.live.LiveTeacherAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.live.LiveTeacherBean;
import com.evvator.djx.bean.live.LiveTeacherListBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.live.LiveTeacherListModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.fragment.base.BaseListFragment;

import java.util.List;

import retrofit2.Call;

/**
 * 讲师列表
 */
public class LiveTeacherListFragment extends BaseListFragment {

    private LiveTeacherAdapter mAdapter;

    @Override
    protected void initComponent(View rootView) {
        super.initComponent(rootView);

        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        mAdapter = new LiveTeacherAdapter(getActivity());
        setAdapter(mAdapter);
    }

    @Override
    protected void initListener(View rootView) {
        super.initListener(rootView);
    }

    @Override
    protected void initData(View rootView) {
        // No request starts here; loading waits for the page to become visible.
        setLoadFinish();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetList();
    }

    @Override
    public void refresh() {
        httpGetList();
    }

    private void httpGetList() {
        HttpHelper httpHelper = getHttpHelper();
        Call<LiveTeacherListModel> liveTeacherList = httpHelper.getRequestApis().getLiveTeacherList();
        httpHelper.asyncCall(liveTeacherList, new OnSimpleHttpStateListener<LiveTeacherListModel>() {
            @Override
            public void onSuccess(Call call, LiveTeacherListModel t) {
                LiveTeacherListBean data = t.getData();
                if (data == null) { toNoData(); return; }
                List<LiveTeacherBean> liveTeacherList = data.getLiveTeacherList();
                if (GZUtils.isEmptyCollection(liveTeacherList)) {
                    toNoData(); return;
                }
                mAdapter.setData(liveTeacherList);
                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean httpErrorBean) {
                if (isEmptyData()) {
                    toError(); return;
                }
                // Shows the server's message, with the generic load-failure text passed as the
                // alternative.
                showShortToast(formatMessage(httpErrorBean.getMessage(), getString(R.string.fail_load)));
            }

            @Override
            public boolean onFinish() {
                return isFinishing();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint can arrive before the fragment is attached; those calls are ignored.
        if (getActivity() == null) {
            return;
        }
        if (isVisibleToUser) {
            // 切换到本页才去加载
            if (!isToProgress()) { return; }
            httpGetList();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_live_teacher_list;
    }
}
