/*
 * Shows a live room's course directory as one flat list, which a caller fills through fillViewData
 * rather than the fragment loading it itself. initComponent builds the vertical list and adapter,
 * and initData only ends the loading state. fillViewData then turns the schedules into
 * header-plus-children rows, or shows the no-data view when nothing remains.
 */
package com.evvator.djx.ui.fragment.live;

import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.adapter.live.LiveCourseDirectoryAdapter;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.live.LiveScheduleBean;
import com.evvator.djx.ui.activity.live.LiveScheduleChildBean;
import com.evvator.djx.ui.fragment.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录
 */

public class RoomCourseDirectoryFragment extends BaseListFragment {

    /**
     * Created in initComponent, so fillViewData must not run before it.
     */
    private LiveCourseDirectoryAdapter myAdapter;

    @Override
    protected void initComponent(View currentView) {
        super.initComponent(currentView);
        getRecyclerView().verticalLayoutManager(getActivity().getApplicationContext());
        myAdapter = new LiveCourseDirectoryAdapter(getActivity());
        setAdapter(myAdapter);
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
    }

    @Override
    protected void initListener(View currentView) {
        super.initListener(currentView);
    }

    @Override
    protected void initData(View currentView) {
        setLoadFinish();
    }

    public LiveCourseDirectoryAdapter getAdapter() {
        return myAdapter;
    }

    /**
     * A null or empty list, or one whose schedules all lack children, ends in the no-data view.
     * Otherwise the adapter's rows are replaced and the main content is shown.
     */
    public void fillViewData(final List<LiveScheduleBean> liveScheduleBeanList) {
        if (GZUtils.isEmptyCollection(liveScheduleBeanList)) {
            toNoData();
            return;
        }
        //将日程的子项填充到Adapter中需要的样式里边去
        List<LiveScheduleChildBean> childBeanList = parse2ChildList(liveScheduleBeanList);
        if (GZUtils.isEmptyCollection(childBeanList)) {
            toNoData();
            return;
        }
        myAdapter.setData(childBeanList);
        toMain();
    }

    //解析成Adapter需要的类型
    private List<LiveScheduleChildBean> parse2ChildList(List<LiveScheduleBean> liveScheduleBeanList) {
        // Each schedule with children adds a header row built from its id, parent id, title and
        // child count, then its children. A first schedule with 3 children and a second with none
        // gives header(3), child 1, child 2, child 3.
        List<LiveScheduleChildBean> childList = new ArrayList<>();
        for (LiveScheduleBean item : liveScheduleBeanList) {
            if (item == null) {
                continue;
            }
            List<LiveScheduleChildBean> children = item.getChildrenList();
            if (GZUtils.isEmptyCollection(children)) {
                continue;
            }
            int childrenSize = children.size();
            childList.add(new LiveScheduleChildBean(item.getScheduleId(), item.getSchedulePid(), item.getTitle(), childrenSize));
            int i = 0;
            // setOrder changes the caller's child objects in place, and numbering restarts at 1
            // for each schedule.
            for (LiveScheduleChildBean childItem : children) {
                i++;
                childItem.setOrder(i);
            }
            childList.addAll(children);
        }
        return childList;
    }

    @Override
    protected boolean enableErrorClick() {
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_room_course_directory;
    }
}
