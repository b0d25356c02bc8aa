/*
 * Shows reference books by major in two swipeable tabs: an undergraduate fragment and a specialty
 * fragment. initData builds both fragments and gives each its title. It hands them to a pager
 * adapter, sets that adapter on the ViewPager, and then links the SmartTabLayout to the pager.
 */
package com.evvator.djx.ui.activity.entry.professional;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.evvator.djx.R;
import com.evvator.djx.adapter.fragment.MyFragmentPagerAdapter;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;
import com.evvator.djx.ui.fragment.base.BaseFragment;
import com.evvator.djx.ui.fragment.entry.major.SpecialtyFragment;
import com.evvator.djx.ui.fragment.entry.major.UndergraduateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业参考教材各种类列表页
 */
public class ProfessionBooksActivity extends BaseEntryActivity {
    private MyFragmentPagerAdapter myPageAdapter;
    private ViewPager mPager;

    /**
     * 初始化标题栏
     */
    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.profession_complete));
        setEnableToolbarDivider(false);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initComponent(Bundle bundle) {
        super.initComponent(bundle);
    }

    /**
     * 初始化监听事件
     */
    @Override
    protected void initListener(Bundle bundle) {
        super.initListener(bundle);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData(Bundle bundle) {
        initPages();
    }

    /**
     * 初始化专业参考书选项卡
     */
    private void initPages(){
        // The fragment list is set on the adapter before the adapter is attached to the pager.
        myPageAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        myPageAdapter.setFragmentList(getPages());

        SmartTabLayout tabs = bindView(R.id.tabs);
        mPager = bindView(R.id.vp);
        mPager.setAdapter(myPageAdapter);
        // Linked only after the pager has its adapter, so the tab strip can build its tabs from
        // the adapter's pages.
        tabs.setViewPager(mPager);
    }


    /**
     * 获取专业参考书的两个选项卡列表
     *
     * @return 选项卡列表集合
     */
    private List<BaseFragment> getPages(){
        // The order of adding sets the tab order: undergraduate first, then specialty.
        int size=2;
        List<BaseFragment> pages=new ArrayList<>(size);

        UndergraduateFragment undergraduateFragment = new UndergraduateFragment();
        SpecialtyFragment specialtyFragment = new SpecialtyFragment();

        undergraduateFragment.setTitle(getString(R.string.undergraduate_major));
        specialtyFragment.setTitle(getString(R.string.specialty_major));
        pages.add(undergraduateFragment);
        pages.add(specialtyFragment);
        return pages;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_professional_books;
    }
}
