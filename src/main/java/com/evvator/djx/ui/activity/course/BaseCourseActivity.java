/*
 * Shared base for the course list screens. It sets up a vertical list with divider lines, backed
 * by a CourseAdapter, a back-arrow toolbar and the activity_course layout. Loading is left to
 * subclasses, which fill myAdapter from their own requests.
 */
package com.evvator.djx.ui.activity.course;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;

import com.evvator.djx.R;
import com.evvator.djx.adapter.course.CourseAdapter;
import com.evvator.djx.ui.activity.base.BaseListActivity;

/**
 * 课程公共父类
 */
public abstract class BaseCourseActivity extends BaseListActivity {

    /**
     * Created in initComponent. Subclasses pass it to fillData, so it stays null until
     * initComponent has run.
     */
    protected CourseAdapter myAdapter = null;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        setLayoutManager(getLinearLayoutManager(OrientationHelper.VERTICAL));
        myAdapter = new CourseAdapter(getCurrentActivity());
        setAdapter(myAdapter);
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
    }

    /**
     * Empty on purpose, so a subclass's call to super.initData adds nothing.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_course;
    }
}
