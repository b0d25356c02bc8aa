/*
 * Shows the help-and-feedback layout with a back button and title; it hides the navigation bar and
 * sets up no listeners or data.
 */
package com.evvator.djx.ui.activity.my;

import android.os.Bundle;

import com.evvator.djx.R;
import com.evvator.djx.ui.activity.base.BaseActivity;

/**
 * 帮助和反馈
 */
public class HelpFeedbackActivity extends BaseActivity {
    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Hiding the navigation bar is the only setup this screen does.
        hideNavigationBar();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.my_help));
        setEnableToolbarDivider(false);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_help_feedback;
    }
}
