/*
 * Shows a guide that the user cannot skip or back out of. A ViewPager uses a
 * FragmentStatePagerAdapter that builds one GuideFragment for each image id from getPages, and
 * only the final page is flagged to show its go control. The back key is ignored, and the activity
 * finishes itself whenever it stops, so leaving it by any route ends it.
 */
package com.evvator.djx.ui.activity.start;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.evvator.djx.R;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title:GuideActivity </p>
 *
 * <p>Description: 引导页面</p>
 */
public class GuideActivity extends BaseListActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        intPages();
        hideNavigationBar();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

    }

    private void intPages(){
        ViewPager viewPager=(ViewPager)findViewById(R.id.vp);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 3 keeps every other page alive, so no guide fragment is
        // destroyed and rebuilt while swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * 获取引导页面id
     */
    private List<Integer> getPages(){
        List<Integer> pages=new ArrayList<>(3);
        pages.add(R.mipmap.page_guide_1);
        pages.add(R.mipmap.page_guide_2);
        pages.add(R.mipmap.page_guide_3);
        return pages;
    }

    @Override
    public void onBackPressed() {//返回键不响应

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The check keeps this stop path from calling finish again once the activity is already
        // finishing.
        if (!isFinishing()){
            finish(); //强制关闭
        }
    }

    private class MyAdapter extends FragmentStatePagerAdapter{
        private List<Integer> pages;
        private int lastPageIndex=0;
        public MyAdapter(FragmentManager fm) {
            super(fm);
            pages=getPages();
            // This is the index of the last page, 2 for the three images; getItem compares against
            // it so the go control is enabled on that page alone.
            lastPageIndex=pages.size()-1;
        }

        @Override
        public Fragment getItem(int position) {
            GuideFragment fragment=new GuideFragment();
            fragment.setImage(pages.get(position));
            if (position==lastPageIndex){
                fragment.setShowGo(true);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pages==null?0:pages.size();
        }
    }
}
