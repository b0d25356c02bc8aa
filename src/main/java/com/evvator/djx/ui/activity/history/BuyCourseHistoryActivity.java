/*
 * Shows the user's purchased courses and live sessions as two fragment pages in a pager, switched
 * through a radio group rather than by swiping. One history request fills both pages at once
 * through the pager adapter. The radio group is shown only when getMyApplication().getReady() is
 * true. When it is false, only the course page can be reached, so an empty course list is treated
 * as no data.
 */
package com.evvator.djx.ui.activity.history;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.fragment.MyFragmentPagerAdapter;
import com.evvator.djx.bean.collect.LiveCollectBean;
import com.evvator.djx.bean.history.BuyCourseHistoryBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.history.BuyCourseHistoryModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.fragment.base.BaseFragment;
import com.evvator.djx.ui.fragment.my.buy.BuyCourseHistoryFragment;
import com.evvator.djx.ui.fragment.my.buy.BuyLiveHistoryFragment;
import com.evvator.djx.widget.scroll.GZViewPager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The radio group and the pager each set the other, so page index 0 always pairs with
 * rb_video_course and 1 with rb_live_streaming.
 */
public class BuyCourseHistoryActivity extends BaseListActivity {
    private RadioGroup mRgp;
    private GZViewPager mPager;
    private MyFragmentPagerAdapter mPagerAdapter;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        mRgp = (RadioGroup) bindView(R.id.rgp);
        mPager = (GZViewPager) bindView(R.id.pager);
        // The adapter must exist before any request result reaches setViewData, so the pager is
        // built here, ahead of initData.
        initPager();
        // With scrolling turned off, the radio group listener is the way pages change.
        mPager.setScrollEnable(false);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                try {
                    // Starts at 0, so a checked id that matches neither button falls back to the
                    // course page.
                    int position = 0;
                    switch (i) {
                        case R.id.rb_video_course:
                            position = 0;
                            break;
                        case R.id.rb_live_streaming:
                            position = 1;
                            break;
                    }
                    mPager.setCurrentItem(position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        httpGetHistoryList();
        // Hides the tab switcher when the app is not ready, which leaves only page 0 reachable.
        initLiveState();
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.my_buy));
    }

    @Override
    protected void onRefresh() {
        httpGetHistoryList();
    }

    private void initLiveState() {
        if (getMyApplication().getReady()) {
            mRgp.setVisibility(View.VISIBLE);
        } else {
            mRgp.setVisibility(View.GONE);
        }
    }

    private void httpGetHistoryList() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getBuyCourseHistoryList(), new OnSimpleHttpStateListener<BuyCourseHistoryModel>() {
            @Override
            public void onSuccess(Call call, BuyCourseHistoryModel t) {
                // A null data block and two empty lists both end in toNoData; a partial result
                // still fills both fragments.
                BuyCourseHistoryModel.ListBean datas = t.getData();
                if (datas == null) {
                    toNoData();
                    return;
                }

                List<BuyCourseHistoryBean> courseList = datas.getCourseList();
                List<LiveCollectBean> liveList = datas.getLiveList();
                if (GZUtils.isEmptyCollection(courseList) && GZUtils.isEmptyCollection(liveList)) {
                    toNoData();
                    return;
                }
                setViewData(datas);
                toMain();
                // The live list may hold items while the tabs are hidden. For example, with
                // getReady() false, an empty course list and three live items, the fragments are
                // filled and toMain runs, then toNoData overrides it because the visible course
                // page has nothing to show.
                if (!getMyApplication().getReady() && GZUtils.isEmptyCollection(courseList)) {
                    toNoData();
                }
            }

            @Override
            public void onFailure(Call call, HttpErrorBean ex) {
                toError();
            }

            @Override
            public boolean onFinish() {
                // Runs after success or failure, so a pull-to-refresh spinner is stopped either
                // way. The returned flag reports whether the activity is finishing.
                completeRefresh();
                return isFinishing();
            }
        });
    }

    @Override
    protected void onDataErrorClick() {
        httpGetHistoryList();
    }

    private void setViewData(BuyCourseHistoryModel.ListBean data) {
        // Fragments are found by class through the adapter, so this depends on both fragment types
        // being present in getFragmentList.
        mPagerAdapter.getFragment(BuyCourseHistoryFragment.class).setViewData(data.getCourseList());
        mPagerAdapter.getFragment(BuyLiveHistoryFragment.class).setViewData(data.getLiveList());
    }

    private void initPager() {
        mPager.setAdapter(mPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), getFragmentList()));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Checking the matching button fires the radio listener, which asks the pager for
                // the page it already shows.
                switch (i) {
                    case 0:
                        mRgp.check(R.id.rb_video_course);
                        break;
                    case 1:
                        mRgp.check(R.id.rb_live_streaming);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private List<BaseFragment> getFragmentList() {
        // List order sets the page indices used by both listeners: the course fragment at 0 and
        // the live fragment at 1.
        List<BaseFragment> vs = new ArrayList<>(2);
        vs.add(new BuyCourseHistoryFragment());
        vs.add(new BuyLiveHistoryFragment());
        return vs;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_course_buy_history;
    }
}
