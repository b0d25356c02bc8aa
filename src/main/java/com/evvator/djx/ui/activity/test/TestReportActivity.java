/*
 * Shows two report pages, composite and single-subject, in a swipeable pager kept in step with a
 * radio group of two buttons. Checking a button moves the pager to the matching page, and swiping
 * checks the matching button. Nothing is loaded here; the two fragments supply the content.
 */
package com.evvator.djx.ui.activity.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.fragment.test.CompositeTestReportFragment;
import com.evvator.djx.ui.fragment.test.SingleTestReportFragment;
import com.evvator.djx.widget.scroll.GZViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试报告界面
 */
public class TestReportActivity extends BaseListActivity {

    private RadioGroup mRgp;
    private GZViewPager mPager;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);

        mRgp = (RadioGroup) bindView(R.id.rgp);
        mPager = (GZViewPager) bindView(R.id.pager);

        // The adapter is set here, before initListener attaches the radio listener that moves the
        // pager.
        initPager();
        mPager.setScrollEnable(true);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        mRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    // Ids other than the two known buttons fall back to page 0.
                    int index = 0;
                    switch (checkedId) {
                        case R.id.rb_composite:
                            index = 0;
                            break;
                        case R.id.rb_single_subject:
                            index = 1;
                            break;
                    }
                    // Moving the pager fires onPageSelected, which checks the same button again;
                    // RadioGroup ignores a check of the id already checked, so the round trip
                    // stops there.
                    mPager.setCurrentItem(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.test_report));
    }

    /**
     * 初始化ViewPager
     */
    private void initPager() {

        //适配器
        mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), getFragmentList()));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 are mapped, matching the two fragments built in
                // getFragmentList.
                switch (position) {
                    case 0:
                        mRgp.check(R.id.rb_composite);
                        break;
                    case 1:
                        mRgp.check(R.id.rb_single_subject);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private List<Fragment> getFragmentList() {
        // List order fixes the page positions, composite at 0 and single-subject at 1, and must
        // match the radio mapping in both listeners.
        List<Fragment> list = new ArrayList<>(2);

        //组合
        list.add(new CompositeTestReportFragment());

        //单科
        list.add(new SingleTestReportFragment());
        return list;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_test_report;
    }

    /**
     * Left empty because each report fragment handles its own data.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * FragmentPagerAdapter keeps the pages it has created, and getItem hands out the ready-made
     * fragments rather than building new ones.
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

        /**
         * 设置Fragment
         */
        public void setFragmentList(List<Fragment> fragmentList) {
            // A null or empty list is ignored and the current contents, initially empty, are kept.
            if (!GZUtils.isEmptyCollection(fragmentList)) {
                list.clear();
                list.addAll(fragmentList);
            }
        }
    }
}
