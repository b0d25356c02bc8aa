/*
 * Settings screen with a fixed four-row list built by getActionList, plus a logout button shown
 * only when the user is logged in. Row clicks are routed by the string resource id each action
 * carries. The cache size is computed on a background thread after the list is built, and the
 * adapter is refreshed on the UI thread. Clearing the cache also runs on a background thread while
 * the row text changes at once. Update checks are throttled through mLastCheckUpdateTime, and
 * logout calls the server and then logs out locally whatever the response.
 */
package com.evvator.djx.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.divider.HorizontalDividerItemDecoration;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.adapter.my.SettingInfoActionAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.my.SettingInfoAction;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnAppUpdateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.support.cache.CacheManager;
import com.evvator.djx.support.utils.AppUpdateUtil;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 设置界面
 */
public class SettingActivity extends BaseListActivity {

    /** 检查版本的最小间隔时间 */
    private final long CHECK_UPDATE_INTERVAL = 1000 * 60 * 60L;

    //适配器
    private SettingInfoActionAdapter mAdapter;

    //退出登录按钮
    private Button mBtnLogout;

    //上次检查更新的时间
    private long mLastCheckUpdateTime;

    //退出登录对话框
    private GeneralDialog mLogoutDialog;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        LinearLayoutManager manager = getLinearLayoutManager(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);

        HorizontalDividerItemDecoration decoration = getHorizontalDividerItemDecoration(null);
        getRecyclerView().addItemDecoration(decoration);

        mAdapter = new SettingInfoActionAdapter(this);
        setAdapter(mAdapter);
        // The rows are built locally and set at once, while the cache size arrives later from a
        // background thread.
        mAdapter.setData(getActionList());

        mBtnLogout = bindView(R.id.btn_logout);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SettingInfoAction action = mAdapter.getData(position);
                int actionId = action.getId();
                // Rows are told apart by the resource id stored in each action. The version row
                // has no case, so tapping it does nothing.
                switch (actionId) {
                    case R.string.clear_cache:
                        // The clicked row's subtitle view is passed on so clearCache can read the
                        // current size text and overwrite it.
                        TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
                        clearCache(tvSubTitle);
                        break;

                    case R.string.check_update:
                        checkAppUpdate();
                        break;

                    case R.string.about_djx:
                        myStartActivity(AboutUsActivity.class);
                        break;
                }
            }
        });

        mBtnLogout.setOnClickListener(new OnDelayedClickListener() {

            @Override
            public void onDelayClick(View v) {
                showLogoutDialog();
            }

        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Login state is read once here, so the button's visibility does not change while the
        // screen stays open.
        int visibility = isLogin() ? View.VISIBLE : View.GONE;
        mBtnLogout.setVisibility(visibility);
    }

    @Override
    public boolean enableLoadingView() {
        // Returns false, turning off the base class's loading view; the rows are built locally and
        // no request runs before they show.
        return false;
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.setting));
    }

    /**
     * 检查版本更新
     */
    private void checkAppUpdate() {
        // A check within one hour (1000 * 60 * 60 = 3,600,000 ms) of the last up-to-date result
        // shows the newest-version toast without a request. mLastCheckUpdateTime starts at 0, so
        // the first check always goes ahead.
        if (System.currentTimeMillis() - mLastCheckUpdateTime < CHECK_UPDATE_INTERVAL) {
            showShortToast(getString(R.string.newest_version_yet));
            return;
        }

        //检查并下载最新版本
        AppUpdateUtil util = new AppUpdateUtil(getCurrentActivity());
        util.httpCheckAppUpdate(true, new OnAppUpdateListener() {
            @Override
            public void onUpdateFinish(int versionCode, int compareVersionCode) {
                // The timestamp is recorded only when the first code is at least the second. A
                // check that finds a newer version is therefore not throttled.
                if (versionCode >= compareVersionCode) {
                    showShortToast(getString(R.string.newest_version_yet));
                    mLastCheckUpdateTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // The failure toast comes from formatMessage, given the server's error message and
                // the generic failure text.
                String message = formatMessage(error.getMessage(), getString(R.string.fail_operate));
                showShortToast(message);
            }

            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_update));
            }

            @Override
            public boolean onFinish() {
                dismissLoading();
                return isFinishing();
            }
        });
    }

    /**
     * 显示退出登录对话框
     */
    private void showLogoutDialog() {
        // The dialog and its OK listener are created only once, on first use, and reused
        // afterwards.
        if (mLogoutDialog == null) {
            mLogoutDialog = new GeneralDialog(this);
            mLogoutDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override
                public void onOK() {
                    httpLogout();
                }
            });
        }

        mLogoutDialog.show();
        mLogoutDialog.setMessage(getString(R.string.confirm_logout));
    }

    /**
     * 网络请求退出登录
     */
    private void httpLogout() {
        HttpHelper helper = getHttpHelper();
        Call<BaseModel> call = helper.getRequestApis().logout();
        // The success and failure callbacks are empty because all of the work happens in onFinish.
        helper.asyncCall(call, new OnHttpStateListener<BaseModel>() {
            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_logout));
            }

            @Override
            public void onSuccess(Call call, BaseModel model) {

            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {

            }

            @Override
            public boolean onFinish() {
                dismissLoading();
                // The local logout runs in onFinish, so the user is logged out whether the server
                // request succeeded or failed.
                logOut();
                return isFinishing();
            }
        });
    }

    private String getCacheSize() {
        // This is called from the background thread started in getActionList.
        return CacheManager.getInstance(getApplicationContext()).getCacheSize();
    }

    /**
     * 清除缓存
     */
    private void clearCache(TextView tvSubTitle) {
        if (tvSubTitle == null) return;

        String emptySize = getString(R.string.empty_cache_size);
        String cacheSize = tvSubTitle.getText().toString();
        // A subtitle that already shows the empty size means there is nothing to clear. The cache
        // row starts with that text, so a tap before the real size arrives also does nothing.
        if (emptySize.equals(cacheSize)) return;

        final CacheManager manager = CacheManager.getInstance(getApplicationContext());
        // Clearing runs on its own thread, while the subtitle and success toast below update at
        // once, before the clear has finished.
        new Thread() {
            @Override
            public void run() {
                //清除缓存
                manager.clearAppCache();
            }
        }.start();

        tvSubTitle.setText(emptySize);
        showShortToast(getString(R.string.success_clear_cache));
    }

    /**
     * 获取所有行为
     */
    private List<SettingInfoAction> getActionList() {
        // The version row shows the version name with a "V" prefix.
        String versionName = "V" + GZUtils.getVersionName(getApplicationContext());
        // The initial capacity of 4 matches the four rows added below.
        int defCapacity = 4;
        List<SettingInfoAction> lists = new ArrayList<>(defCapacity);

        // The cache row shows the empty-size text until the background thread fills in the real
        // size. It is final so that thread can reach it.
        final SettingInfoAction actionCache = new SettingInfoAction(R.string.clear_cache,
                getString(R.string.clear_cache), getString(R.string.empty_cache_size), true);
        SettingInfoAction actionVersion = new SettingInfoAction(R.string.version_name,
                getString(R.string.version_name), versionName, false);

        // A null subtitle is given to the check-update and about rows.
        SettingInfoAction actionCheckUpdate = new SettingInfoAction(R.string.check_update,
                getString(R.string.check_update), null, true);
        SettingInfoAction actionAboutApp = new SettingInfoAction(R.string.about_djx,
                getString(R.string.about_djx), null, true);

        // The rows appear in the order they are added here.
        lists.add(actionCache);
        lists.add(actionVersion);
        lists.add(actionCheckUpdate);
        lists.add(actionAboutApp);

        new Thread() {
            @Override
            public void run() {
                // The subtitle is changed on the shared action object from the background thread,
                // and the adapter is then refreshed on the UI thread.
                actionCache.setSubTitle(getCacheSize().toString());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh is skipped if the activity is already finishing by the time
                        // the size is ready.
                        if (isFinishing()) return;

                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();

        // The list is returned before the size thread finishes, and the adapter redraws once that
        // thread posts back.
        return lists;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

}
