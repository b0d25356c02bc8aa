/*
 * Drives the live home page, made of a banner carousel above a two-page pager with a course list
 * and a teacher list. A radio group mirrors the pager: checking a button selects the page at that
 * index, and swiping to a page checks the radio child at the same index. Pull-to-refresh reloads
 * the banners and calls refresh on every child list fragment. The error-retry action reloads only
 * the banners. Banner auto-scroll stops while the fragment is hidden and restarts when it is shown
 * again.
 */
package com.evvator.djx.ui.fragment.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RadioGroup;

import com.evvator.djx.R;
import com.evvator.djx.bean.banner.BannerListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.banner.BannerListModel;
import com.evvator.djx.support.helper.IntentHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.fragment.base.BaseHomeFragment;
import com.evvator.djx.ui.fragment.base.BaseListFragment;
import com.evvator.djx.ui.fragment.live.LiveCourseListFragment;
import com.evvator.djx.ui.fragment.live.LiveTeacherListFragment;
import com.evvator.djx.widget.banner.BannerView;
import com.evvator.djx.widget.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 直播首页fragment
 *
 */
public class LiveFragment extends BaseHomeFragment {

    public static final String URI=getPageUri(LiveFragment.class);
    private RadioGroup mRgpCT;
    private ViewPager mPager;
    private BannerView mBannerView;

    @Override
    public int getContentView() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initComponent(View mainView) {
        // The superclass initialisation runs first; mRefreshLayout, which initListener uses, is
        // not declared in this class.
        super.initComponent(mainView);
        mBannerView = bindView(R.id.bv);
        mBannerView.setIndicatorMargins(Integer.valueOf(GZUtils.dp2px(20)), null);
        mBannerView.setIndicatorColors(-1331387228, -251658241);
        mRgpCT = bindView(R.id.rgp_c_t);
        // The pager is built before the radio sizing is posted, and mRgpCT is already bound, which
        // the pager's page listener needs.
        initPager();
        initRadioButtonSize();
    }

    @Override
    protected void initListener(View mainView) {
        super.initListener(mainView);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                httpGetBannerList();
                //刷新列表页
                refreshPages();
            }
        });
        // Button ids map to fixed pages: rbtn_course to 0 and rbtn_teacher to 1, matching the
        // order of the list in initPager.
        mRgpCT.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_course:
                        mPager.setCurrentItem(0);
                        break;
                    case R.id.rbtn_teacher:
                        mPager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData(View mainView) {
        httpGetBannerList();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetBannerList();
    }

    private void initRadioButtonSize() {
        // The child count is read now, but the widths are read in a posted runnable so they are
        // measured after layout instead of still being zero.
        final int childCount = mRgpCT.getChildCount();
        mRgpCT.post(new Runnable() {
            @Override
            public void run() {
                int width = 0;
                for (int i = 0; i < childCount; i++) {
                    View childAt = mRgpCT.getChildAt(i);
                    // The first nonzero width is reused for all later children. For example, with
                    // widths 0 and 300, the first child is scaled against 0 and the second against
                    // 300.
                    if (width == 0) {
                        width = childAt.getWidth();
                    }
                    GZUtils.scaleViewHeight(0.30277777F, childAt, width);

                }
            }
        });
    }

    private void refreshPages() {
        // Only children that are BaseListFragment get refresh(); when GZUtils reports the list as
        // empty, nothing is refreshed.
        List<Fragment> fragment = getChildFragmentManager().getFragments();
        if (GZUtils.isEmptyCollection(fragment)) {
            return;
        }
        for (Fragment fragment1 : fragment) {
            if (fragment1 instanceof BaseListFragment) {
                ((BaseListFragment) fragment1).refresh();
            }
        }
    }

    private void initPager() {
        // The two page fragments are created once here, and getItem hands back these same
        // instances for positions 0 and 1.
        final List<Fragment> list = new ArrayList<>(2);
        LiveCourseListFragment liveCourseListFragment = new LiveCourseListFragment();
        LiveTeacherListFragment liveTeacherListFragment = new LiveTeacherListFragment();
        list.add(liveCourseListFragment);
        list.add(liveTeacherListFragment);
        //得到 ViewPager
        mPager = bindView(R.id.pager);
        mPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) { // 适配器

            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This indexes radio children by page position, so the group's child order must
                // match the page order.
                mRgpCT.check(mRgpCT.getChildAt(position).getId());
            }
        });
    }

    private void httpGetBannerList() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis()
                .getLiveBannerList(), new OnSimpleHttpStateListener<BannerListModel>() {
            @Override
            public void onSuccess(Call call, BannerListModel result) {
                BannerListBean bannerListBean = result.getData();
                // A reply without data passes a null list to the banner view instead of stopping
                // here.
                List<BannerItem> bannerList = bannerListBean == null ? null : bannerListBean.getBannerList();
                setBannerData(bannerList);
            }

            @Override
            public boolean onFinish() {
                completeRefresh();
                toMain();
                // Like the other listeners, it returns whether the host is finishing, after
                // completing the refresh and calling toMain.
                return isFinishing();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // 没轮播图暂无处理错误

            }
        });
    }

    private void setBannerData(final List<BannerItem> beanList) {
        mBannerView.setData(beanList, new BannerView.OnBannerClickListener() {
            @Override
            public void onCLick(View view, int position) {
                // Position indexes the same list that was handed to setData, which IntentHelper
                // then uses to open the page for that banner's type.
                BannerItem bannerItem = beanList.get(position);
                IntentHelper.getInstance(getApplicationContext()).startPageForType(bannerItem);
            }
        });
        mBannerView.setTag(0);
        // Auto-scroll is started after each data load, including reloads from pull-to-refresh.
        mBannerView.startAutoScroll();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Scrolling is paused while hidden and resumed when shown.
        if (hidden) {
            mBannerView.stopAutoScroll();
        } else {
            mBannerView.startAutoScroll();
        }
    }


}
