/*
 * Shows the official website address and an about text that includes the app's version name.
 * Tapping the address opens it in a web browser.
 */
package com.evvator.djx.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    private TextView mTvOfficialWebsite;
    private TextView mTvAboutInfo;

    @Override
    protected int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mTvOfficialWebsite = (TextView) bindView(R.id.tv_official_website);
        mTvAboutInfo = (TextView) bindView(R.id.tv_about_info);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // This listener passes 800 to OnDelayedClickListener instead of using the default
        // constructor.
        mTvOfficialWebsite.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                String address = "https://" + getString(R.string.official_website_address);
                GZUtils.startWebBrowser(getApplicationContext(), address);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 官网
        String officialWebsite = getString(R.string.official_website_colon) + getString(R.string.official_website_address);
        mTvOfficialWebsite.setText(officialWebsite);

        // 关于信息（含版本号）
        String text = getString(R.string.format_about_info, GZUtils.getVersionName(getApplicationContext()));
        // The version name comes from GZUtils.getVersionName with the application context and is
        // filled into format_about_info.
        mTvAboutInfo.setText(text);
    }

    @Override
    protected void initActionbar() {
        // 设置返回键
        setBackNavigation();
        // 设置标题
        setToolbarTitle(getString(R.string.about_djx));
    }
}
