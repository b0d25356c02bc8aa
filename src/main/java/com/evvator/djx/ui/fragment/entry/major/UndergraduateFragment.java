/*
 * Shows the undergraduate major list. Unlike a visibility-driven page, it requests the list as
 * soon as initData runs, and repeats the same request on an error-view click.
 */
package com.evvator.djx.ui.fragment.entry.major;

import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.ui.fragment.base.BaseMajorFragment;

/**
 * 学校专业页面
 */
public class UndergraduateFragment extends BaseMajorFragment {

    @Override
    protected void initData(View view) {
        httpGetList(getMajorCode(R.string.undergraduate));
    }

    @Override
    protected void onDataErrorClick() {
        httpGetList(getMajorCode(R.string.undergraduate));
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_undergraduate;
    }
}
