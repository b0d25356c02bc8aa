/*
 * Shows the specialty-level major list and loads it lazily. initData does nothing. The list is
 * requested when the page becomes visible with no data yet, and again when the error view is
 * clicked. Both requests use the major code looked up for R.string.specialty.
 */
package com.evvator.djx.ui.fragment.entry.major;

import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.ui.fragment.base.BaseMajorFragment;

/**
 * 学校专业页面
 */
public class SpecialtyFragment extends BaseMajorFragment {

    @Override
    protected void onDataErrorClick() {
        httpGetList(getMajorCode(R.string.specialty));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 尚未关联 Activity 时不处理
        if (getActivity() == null) {
            return;
        }

        // Only an empty page fetches, so returning to a page that already has data does not reload
        // it.
        if (isVisibleToUser && isEmptyData()) {
            httpGetList(getMajorCode(R.string.specialty));
        }
    }

    @Override
    protected void initData(View view) {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_undergraduate;
    }
}
