/*
 * Shows a list of related courses that the caller hands over through fillViewData; nothing is
 * fetched here. A null or empty list switches to the no-data state without clearing the adapter.
 * Any other list replaces the adapter data and shows the list. Taps on the error view are
 * disabled.
 */
package com.evvator.djx.ui.fragment.live;

import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.adapter.live.LiveAboutCourseAdapter;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.fragment.base.BaseListFragment;

import java.util.List;

/**
 * 相关课程（综合、精品）公用
 */

public class RoomAboutCourseFragment extends BaseListFragment {
    private LiveAboutCourseAdapter myAdapter = null;

    @Override
    protected void initComponent(View rootView) {
        super.initComponent(rootView);
        // The layout manager is created with the application context rather than the activity.
        getRecyclerView().verticalLayoutManager(getActivity().getApplicationContext());
        myAdapter = new LiveAboutCourseAdapter(getActivity());
        setAdapter(myAdapter);
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
    }

    @Override
    protected void initListener(View rootView) {
        super.initListener(rootView);
    }

    @Override
    protected void initData(View rootView) {
        setLoadFinish();
    }

    public void fillViewData(List<CourseBean> courseBeen) {
        // Earlier rows stay in the adapter, but the no-data state hides them.
        if (GZUtils.isEmptyCollection(courseBeen)) {
            toNoData();
            return;
        }

        myAdapter.setData(courseBeen);
        toMain();
    }

    @Override
    protected boolean enableErrorClick() {
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_room_about_course;
    }
}
