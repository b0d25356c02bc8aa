/*
 * Supplies a ViewPager with BaseFragment pages held in one list: the list size is the page count,
 * each position maps to the fragment at that index, and each fragment's getTitle gives its page
 * title. The list can be passed to the constructor or replaced through setFragmentList, and
 * getFragment finds a page by its exact class.
 */
package com.evvator.djx.adapter.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evvator.djx.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();

    public void setFragmentList(List<BaseFragment> list) {
        if (list == null) {
            return;
        }
        // Copies into a new list, so later changes to the caller's list do not reach the
        // pager.
        mFragmentList = new ArrayList<BaseFragment>(list);
    }

    public List<BaseFragment> getFragmentList() {
        return mFragmentList;
    }

    // Returns the first fragment whose class matches the given class, or null
    public <T> T getFragment(Class<T> clazz) {
        for (Fragment f : mFragmentList) {
            // Compares class names, so only an exact class match counts; a subclass of the
            // requested class is not returned.
            if (f.getClass().getName().equals(clazz.getName())) {
                return (T) f;
            }
        }
        return null;
    }

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list are seen by the pager.
     */
    public MyFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        this(fm);
        mFragmentList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes position is within the list; the title comes from the fragment itself.
        return mFragmentList.get(position).getTitle();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException thrown by the superclass while finishing an update is caught and
        // its stack trace printed, so the update ends without rethrowing.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
    }
}
