/*
 * Base activity for screens that page through items in a GZViewPager, one page forward or back,
 * within a page count that the subclass supplies through getTotalPage. switchPage stops at either
 * end and can show a toast there, and setPagerNum writes the current and total page numbers into a
 * TextView.
 */
package com.evvator.djx.ui.activity.base;

import android.os.Bundle;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.widget.scroll.GZViewPager;

public abstract class BaseQuestionsPagingActivity extends BaseActivity {

    protected GZViewPager mPager;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mPager = (GZViewPager) bindView(R.id.pager);
    }
    @Override
    protected void initListener(Bundle savedInstanceState) {

    }
    protected int getCurrentPosition(){
        return mPager.getCurrentItem();
    }
    protected void setPagerNum(TextView textView, int currentNum, int totalNum) {
        // The shown current number is clamped to the total, so currentNum 6 with totalNum 5
        // displays 5 and 5.
        textView.setText(getString(R.string.format_page_num_bracket,Math.min(currentNum, totalNum),totalNum));
    }
    protected abstract int getTotalPage();
    protected void switchPage(boolean next) {
        switchPage(next, true);
    }
    /**
     * 跳页
     *
     * @param next      是否跳到下一页，否则跳到上一页
     * @param showToast 已到第一页或最后一页时是否显示toast提示语
     */
    protected void switchPage(boolean next, boolean showToast) {
        int size = getTotalPage();
        int index = -1;
        if (next) {
            int nPageIndex = getCurrentPosition() + 1;
            // With size 5 and current item 4, the target index 5 is not less than 5, so the pager
            // stays on the last page.
            if (nPageIndex >= size) {
                if (showToast) {
                    showShortToast(getString(R.string.last_page));
                }
                return;
            } else {
                index = nPageIndex;
            }
        } else {
            int nPageIndex = getCurrentPosition() - 1;
            // On the first page the target index is -1, so the method returns before touching the
            // pager.
            if (nPageIndex < 0) {
                if (showToast) {
                    showShortToast(getString(R.string.first_page));
                }
                return;
            } else {
                index = nPageIndex;
            }
        }
        // Any exception from setCurrentItem is caught and printed, so a failed switch leaves the
        // page where it was instead of ending the activity.
        try {
            mPager.setCurrentItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
