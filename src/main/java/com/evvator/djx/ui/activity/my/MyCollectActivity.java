/*
 * Shows the user's collections on two pages held in a pager: video courses at position 0 and live
 * streams at position 1. A RadioGroup and the pager are kept in step in both directions, and
 * swiping is turned off. One request fetches both lists. Each success stores them in mCourseList
 * and mLiveList, which are available through public getters. It then posts a
 * CollectPagerRefreshEvent for AllPage on the event bus. The tab bar is shown only when
 * getMyApplication().getReady() is true.
 */
package com.evvator.djx.ui.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.evvator.djx.R;
import com.evvator.djx.bean.collect.LiveCollectBean;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.my.MyCollectListBean;
import com.evvator.djx.event.collect.CollectPagerRefreshEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.my.MyCollectListModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.fragment.my.MyCourseCollectFragment;
import com.evvator.djx.ui.fragment.my.MyLiveCollectFragment;
import com.evvator.djx.widget.scroll.GZViewPager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Title：我的收藏
 */
public class MyCollectActivity extends BaseListActivity {

    private RadioGroup mRgp;
    private GZViewPager mPager;

    /**
     * Both lists stay null until the first successful load with data; isEmptyData and toNoData
     * read them.
     */
    private List<LiveCollectBean> mLiveList;
    private List<CourseBean> mCourseList;


    @Override
    protected int getContentView() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);

        mRgp = bindView(R.id.rgp);
        mPager = bindView(R.id.pager);
        initPager();
        // With swiping off, pages change only through the RadioGroup listener.
        mPager.setScrollEnable(false);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 状态切换
                try {
                    // Any checked id other than rb_live_streaming maps to page 0. For example,
                    // rb_video_course selects 0 and rb_live_streaming selects 1.
                    int currentPage = checkedId == R.id.rb_live_streaming ? 1 : 0;
                    // setCurrentItem fires onPageSelected, which calls mRgp.check on the already
                    // checked id. RadioGroup.check returns early for the current id, so the two
                    // listeners do not call each other endlessly.
                    mPager.setCurrentItem(currentPage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tab visibility is decided once, before the first request, and is not re-checked on
        // refresh.
        initLiveState();
        httpGetCollectList();
    }

    @Override
    protected void initActionbar() {
        super.initActionbar();
        setBackNavigation();
        setToolbarTitle(getString(R.string.my_collect));
    }

    @Override
    protected void onDataErrorClick() {
        httpGetCollectList();
    }


    public void httpGetCollectList() {
        final HttpHelper mHelper = getHttpHelper();
        Call<MyCollectListModel> call =
                mHelper.getRequestApis()
                        .getMyCollectList();
        mHelper.asyncCall(call, new OnSimpleHttpStateListener<MyCollectListModel>() {
            @Override
            public void onSuccess(Call<MyCollectListModel> call, MyCollectListModel response) {

                MyCollectListBean bean = response.getData();
                if (bean == null) {
                    toNoData();
                    return;
                }

                List<CourseBean> courseList = bean.getCollectList();
                List<LiveCollectBean> liveList = bean.getCollectLiveList();
                // No-data applies only when both lists are empty. If only one has items, the data
                // is stored and each page handles its own list.
                if (GZUtils.isEmptyCollection(courseList)
                        && GZUtils.isEmptyCollection(liveList)) {
                    toNoData();
                    return;
                }

                // The lists are stored before the event is posted, so getCourseList and
                // getLiveList already return the new data when the event is sent.
                setData(bean);
                getEventBus().post(new CollectPagerRefreshEvent(CollectPagerRefreshEvent.PageName.AllPage));
                toMain();
            }

            @Override
            public void onFailure(Call<MyCollectListModel> call, HttpErrorBean error) {
                // Unlike the other list screens, a failure while lists are held is silent: no
                // toast, and the previous lists remain.
                if (isEmptyData()) {
                    toError();
                }
            }

            @Override
            public boolean onFinish() {
                completeRefresh();

                return isFinishing();
            }
        });
    }

    @Override
    protected void onRefresh() {
        httpGetCollectList();
    }

    @Override
    public boolean isEmptyData() {
        // Overrides the base check so "empty" means both collection lists are empty. The onFailure
        // branch uses this check.
        return GZUtils.isEmptyCollection(mCourseList)
                && GZUtils.isEmptyCollection(mLiveList);
    }

    @Override
    public void toNoData() {
        super.toNoData();
        // After the base no-data handling, both stored lists are passed to
        // GZUtils.clearCollections.
        GZUtils.clearCollections(mCourseList, mLiveList);
    }

    private void initLiveState() {

        if (getMyApplication().getReady()) {
            mRgp.setVisibility(View.VISIBLE);
        } else {
            mRgp.setVisibility(View.GONE);
        }
    }

    public List<LiveCollectBean> getLiveList() {
        return mLiveList;
    }

    public void setLiveList(List<LiveCollectBean> liveList) {
        mLiveList = liveList;
    }


    public List<CourseBean> getCourseList() {
        return mCourseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        mCourseList = courseList;
    }

    /**
     * 设置数据视图
     */
    private void setData(MyCollectListBean mCollectListBean) {

        // The list setters run before the tag check, so every successful load updates both lists.
        setCourseList(mCollectListBean.getCollectList());
        setLiveList(mCollectListBean.getCollectLiveList());

        // The pager tag marks the first successful load. It is set to 0 once, and later calls stop
        // here after the lists have been updated.
        if (mPager.getTag() != null) { // 已层设置
            return;
        }
        mPager.setTag(0);
    }

    /**
     * 初始化滑页控制器
     */
    private void initPager() {

        // Fragment order from getFragmentList sets the page indexes: course fragment at 0, live
        // fragment at 1. This matches the checkedId mapping and onPageSelected.
        mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), getFragmentList()));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Only positions 0 and 1 exist. Any other position would leave the RadioGroup
                // unchanged.
                switch (position) {
                    case 0:
                        mRgp.check(R.id.rb_video_course);
                        break;
                    case 1:
                        mRgp.check(R.id.rb_live_streaming);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 滑页管理器期
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list = new ArrayList<>(2);

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);

            setFragmentList(fragmentList);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public void setFragmentList(List<Fragment> fragmentList) {
            // An empty fragment list leaves the current pages in place instead of clearing the
            // adapter.
            if (!GZUtils.isEmptyCollection(fragmentList)){
                list.clear();
                list.addAll(fragmentList);
            }
        }
    }

    /**
     * 获取滑页数据集
     */
    private List<Fragment> getFragmentList() {
        // New fragment instances are created each time this is called. It is called from
        // initPager.
        List<Fragment> mFragments = new ArrayList<Fragment>(2);

        mFragments.add(new MyCourseCollectFragment());
        mFragments.add(new MyLiveCollectFragment());
        return mFragments;
    }
}
