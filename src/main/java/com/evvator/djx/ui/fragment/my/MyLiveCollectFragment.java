/*
 * Lists the user's favourited live sessions and keeps the list in step with collect events from
 * the event bus. A refresh event copies the base class's getLiveList into the adapter. A
 * successful removal event drops the matching row. A failed add or removal shows a toast with the
 * event's message or a fixed fallback text. The view shows no-data from initComponent until a
 * refresh fills it.
 */
package com.evvator.djx.ui.fragment.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.evvator.djx.R;
import com.evvator.djx.adapter.collect.MyLiveCollectAdapter;
import com.evvator.djx.bean.collect.LiveCollectBean;
import com.evvator.djx.event.collect.CollectPagerRefreshEvent;
import com.evvator.djx.event.other.LiveCollectStateEvent;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.fragment.base.BaseCollectFragment;

import org.greenrobot.eventbus.Subscribe;

public class MyLiveCollectFragment extends BaseCollectFragment {

    private MyLiveCollectAdapter mAdapter;

    @Override
    protected void initComponent(View currentView) {
        super.initComponent(currentView);
        setLayoutManager(getLinearLayoutManager(LinearLayout.VERTICAL));
        mAdapter = new MyLiveCollectAdapter(getActivity());
        setAdapter(mAdapter);
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
        // Starts empty, because rows only arrive through a refresh event.
        toNoData();
    }

    @Override
    protected void initData(View currentView) {
        setLoadFinish();
    }


    @Override
    protected void onDataErrorClick() {
        // Reloads the collect data through the base class when the error view is clicked.
        httpGetCollect();
    }

    /**
     * Searches the adapter's rows by live id in order, so the first match wins if ids repeat. It
     * returns null for an empty id or when no row matches.
     */
    private LiveCollectBean getById(String bId) {
        if (TextUtils.isEmpty(bId)) {
            return null;
        }
        LiveCollectBean liveCollectBean = null;
        for (LiveCollectBean item : mAdapter.getDataList()) {
            if (item == null) {
                continue;
            }
            if (bId.equals(item.getLiveId())) {
                liveCollectBean = item;
                break;
            }
        }
        return liveCollectBean;

    }

    /**
     * An empty list also clears the adapter, so rows from an earlier refresh do not stay on
     * screen.
     */
    private void setData() {
        if (GZUtils.isEmptyCollection(getLiveList())) {
            mAdapter.clearData();
            toNoData();
            return;
        }
        mAdapter.setData(getLiveList());
        toMain();
    }

    @Subscribe
    public void onEvent(CollectPagerRefreshEvent event) {
        switch (event.getPageName()) {
            case CoursePage:
            case AllPage:
                setData();
                break;
        }
    }

    @Subscribe
    public void onEvent(LiveCollectStateEvent event) {
        if (event.isSuccess()) {
            //如果是删除
            if (!event.isAdd()) {
                LiveCollectBean bean = event.getBean();
                // With no bean in the event but the refresh-cancel flag set, the row is looked up
                // by the event's live id.
                if (bean == null && event.isRefreshCancel()) {
                    bean = getById(event.getLiveId());
                }
                mAdapter.removeElement(bean);
                // Switches to no-data once the last row is gone.
                if (isEmptyData()) {
                    toNoData();
                }
            }
        } else {
            // Only failures show a toast here, and the add or delete fallback text is picked by
            // the event's direction.
            if (event.isAdd()) {
                showShortToast(formatMessage(event.getMessage(), getString(R.string.fail_add_collect)));
            } else {
                showShortToast(formatMessage(event.getMessage(), getString(R.string.fail_delete_collect)));
            }
        }
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_my_live_collect;
    }
}
