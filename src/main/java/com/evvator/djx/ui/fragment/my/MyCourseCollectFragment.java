/*
 * Lists the user's favourited courses and keeps the list in step with collect events from the
 * event bus. A refresh event for the course or all page copies the base class's getCourseList into
 * the adapter. A successful removal event drops the matching row. A failed add or removal shows a
 * toast with the event's message or a fixed fallback text. The view starts on no-data until the
 * first refresh fills it.
 */
package com.evvator.djx.ui.fragment.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.evvator.djx.R;
import com.evvator.djx.adapter.collect.MyCourseCollectAdapter;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.event.collect.CollectPagerRefreshEvent;
import com.evvator.djx.event.other.CourseCollectStateEvent;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.fragment.base.BaseCollectFragment;

import org.greenrobot.eventbus.Subscribe;

public class MyCourseCollectFragment extends BaseCollectFragment {

    private MyCourseCollectAdapter mAdapter;

    @Override
    protected void initComponent(View currentView) {
        super.initComponent(currentView);
        setLayoutManager(getLinearLayoutManager(LinearLayout.VERTICAL));
        mAdapter = new MyCourseCollectAdapter(getActivity());
        setAdapter(mAdapter);
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
        toNoData();
    }

    @Override
    protected void initData(View currentView) {
        setLoadFinish();
    }

    /**
     * Searches the adapter's rows by course id in order, so the first match wins if ids repeat. It
     * returns null for an empty id or when no row matches.
     */
    private CourseBean getById(String bId) {
        if (TextUtils.isEmpty(bId)) {
            return null;
        }
        CourseBean courseBean = null;
        for (CourseBean item : mAdapter.getDataList()) {
            if (item == null) {
                continue;
            }
            if (bId.equals(item.getCourseId())) {
                courseBean = item;
                break;
            }
        }
        return courseBean;

    }

    /**
     * An empty list also clears the adapter, so rows from an earlier refresh do not stay on
     * screen.
     */
    private void setData() {
        if (GZUtils.isEmptyCollection(getCourseList())) {
            mAdapter.clearData();
            toNoData();
            return;
        }

        mAdapter.setData(getCourseList());
        toMain();
    }


    @Override
    protected void onDataErrorClick() {
        // Reloads the collect data through the base class when the error view is clicked.
        httpGetCollect();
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
    public void onEvent(CourseCollectStateEvent event) {
        if (event.isSuccess()) {
            if (!event.isAdd()) {
                CourseBean bean = event.getBean();
                // When the event carries no bean but has its refresh-cancel flag set, the row is
                // found by the event's course id instead.
                if (bean == null && event.isRefreshCancel()) {
                    bean = getById(event.getCourseId());
                }
                mAdapter.removeElement(bean);
                // Switches to no-data once the last row is gone.
                if (isEmptyData()) {
                    toNoData();
                }
            }
        } else {
            // Successful adds change nothing here. Only failures are reported, and the fallback
            // text is picked by whether the event was an add or a delete.
            if (event.isAdd()) {
                showShortToast(formatMessage(event.getMessage(), getString(R.string.fail_add_collect)));
            } else {
                showShortToast(formatMessage(event.getMessage(), getString(R.string.fail_delete_collect)));
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_my_course_collect;
    }
}
