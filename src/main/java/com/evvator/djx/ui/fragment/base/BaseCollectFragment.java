/*
 * Lets favourites-page fragments reach the host MyCollectActivity, to read its course and live
 * lists or to refresh the collection. Each accessor returns null or does nothing when the host
 * cannot be obtained as that activity.
 */
package com.evvator.djx.ui.fragment.base;

import com.evvator.djx.bean.collect.LiveCollectBean;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.ui.activity.my.MyCollectActivity;

import java.util.List;

/**
 * <p>File：收藏页面Fragment的父类</p>
 */

public abstract class BaseCollectFragment extends BaseListFragment {

    public MyCollectActivity getCollectActivity() {
        // A host of another type throws ClassCastException, which is caught here so that callers
        // get null instead.
        try {
            return (MyCollectActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<CourseBean> getCourseList() {
        MyCollectActivity activity = getCollectActivity();
        if (activity == null)
            return null;
        return activity.getCourseList();
    }

    public List<LiveCollectBean> getLiveList() {
        MyCollectActivity activity = getCollectActivity();
        if (activity == null)
            return null;
        return activity.getLiveList();
    }

    public void httpGetCollect() {
        MyCollectActivity activity = getCollectActivity();
        if (activity == null)
            return;
        activity.httpGetCollectList();
    }
}
