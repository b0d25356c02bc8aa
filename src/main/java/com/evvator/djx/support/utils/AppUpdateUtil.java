/*
 * Checks the server for a newer build, offers it in a ProgressDialog, downloads the package and
 * hands it to the system installer. httpCheckAppUpdate compares the installed version code with
 * the server's. It calls showUpdateDialog only when the server's code is higher and a URL is
 * present. The dialog's buttons lead to startDownload, and its success callback calls installApk.
 * mDialog and mDownloading are shared across these steps, so a download can only start after
 * showUpdateDialog has created the dialog that the download callbacks dismiss and update.
 */
package com.evvator.djx.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnAppUpdateListener;
import com.evvator.djx.interfaces.retrofit.OnDownloadStateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.model.other.AppUpdateModel;
import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.ui.dialog.ProgressDialog;

import java.io.File;

import retrofit2.Call;

/**
 * App更新：向服务端查询最新版本，有新版本时弹出更新框，下载安装包后打开安装
 */
public class AppUpdateUtil {
    /**
     * Used to build the dialog and to ask whether the screen is finishing; mContext holds the
     * application context, which serves the cache, HTTP, toast and install calls.
     */
    private Activity mActivity;
    private Context mContext;
    private ProgressDialog mDialog;
    /**
     * True from the start of a download until its success or failure callback runs.
     */
    private boolean mDownloading = false;

    public AppUpdateUtil(Activity activity) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
    }

    /**
     * 检查更新
     *
     * @param isUserCheck true - 用户主动检查；false - 自动检查，用户取消更新后7天内不再检查
     * @param listener    可为null
     */
    public void httpCheckAppUpdate(boolean isUserCheck, final OnAppUpdateListener listener) {
        // A user-initiated check always goes to the server. An automatic one returns here
        // silently, with no listener callback at all, whenever the cache control disallows it.
        if (!isUserCheck && !AppCacheControl.getInstance(mContext).isEnableCheckAppUpdate()) {
            return;
        }
        HttpHelper helper = HttpHelper.getInstance(mContext);
        helper.asyncCall(helper.getRequestApis().checkAppUpdate(), new OnHttpStateListener<AppUpdateModel>() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onSuccess(Call<AppUpdateModel> call, AppUpdateModel model) {
                int versionCode = GZUtils.getVersionCode(mContext);
                AppUpdateModel.AppUpdateBean bean = model.getData();
                // 没有版本信息时视为已是最新
                int newVersionCode = bean == null ? versionCode : bean.getVersionCode();
                // The listener gets both codes even when no update follows, so a caller can report
                // that the app is current. With a null bean the two codes are equal.
                if (listener != null) {
                    listener.onUpdateFinish(versionCode, newVersionCode);
                }
                // A null bean makes newVersionCode equal versionCode, so the comparison fails
                // first and bean.getUrl() is never reached. For example, installed 321 against
                // server 1 shows nothing, while installed 0 against server 1 with a URL opens the
                // dialog.
                if (newVersionCode > versionCode && !TextUtils.isEmpty(bean.getUrl())) {
                    showUpdateDialog(bean.getUrl());
                }
            }

            @Override
            public void onFailure(Call<AppUpdateModel> call, HttpErrorBean error) {
                if (listener != null) {
                    listener.onFailure(call, error);
                }
            }

            @Override
            public boolean onFinish() {
                if (listener != null) {
                    return listener.onFinish();
                }
                // With a listener, the listener decides the value handed back to HttpHelper;
                // without one, that value is whether the activity is finishing.
                return mActivity.isFinishing();
            }
        });
    }

    /**
     * 显示更新框：【立即更新】在框内显示下载进度，【后台更新】关闭框继续下载，【取消】7天内不再自动提示
     */
    private void showUpdateDialog(final String url) {
        // A dialog cannot be shown on a finishing activity, so an answer that arrives after the
        // screen has closed is dropped.
        if (mActivity.isFinishing()) {
            return;
        }
        mDialog = new ProgressDialog(mActivity);
        mDialog.show();
        mDialog.setVersionInfo(mActivity.getString(R.string.version_name) + "："
                + GZUtils.formatNullString(GZUtils.getVersionName(mContext)));
        mDialog.setOnAlertDialogClickListener(new ProgressDialog.SimpleOnClickListener() {
            @Override
            public void onOK() {
                // 点击后弹框已关闭，重新显示，只留【后台更新】按钮
                mDialog.show();
                // The button left after this calls onFlexible, which dismisses the dialog and
                // calls startDownload again. The mDownloading guard turns that second call into a
                // no-op while the first download carries on.
                mDialog.setForceUpdate();
                mDialog.showProgressbar(true);
                mDialog.setProgress(0);
                startDownload(url);
            }

            @Override
            public void onCancel() {
                // Only the refusal time is stored; no download starts.
                AppCacheControl.getInstance(mContext).setLastCheckAppUpdateTime(System.currentTimeMillis());
            }

            @Override
            public void onFlexible(View view) {
                mDialog.dismiss();
                // The download continues with the dialog hidden. onProgress skips updates while
                // the dialog is not showing, and success or failure still calls dismiss on it.
                startDownload(url);
            }
        });
    }

    private void startDownload(String url) {
        if (mDownloading) {
            return;
        }
        mDownloading = true;
        DownloadUtil.getInstance(mContext).downloadUpdateApk(url, new OnDownloadStateListener() {
            @Override
            public void onSuccess(String filePath) {
                mDownloading = false;
                mDialog.dismiss();
                installApk(filePath);
            }

            @Override
            public void onFailure() {
                mDownloading = false;
                mDialog.dismiss();
                // mContext is the application context, so the toast does not depend on the
                // activity still being open.
                Toast.makeText(mContext, R.string.fail_operate, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress, long current, long total) {
                if (mDialog.isShowing()) {
                    mDialog.setProgress(progress);
                }
            }
        });
    }

    /**
     * 打开系统安装界面
     */
    private void installApk(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 安装器是另一个应用：经 FileProvider 的 content 地址读安装包，并授予它读权限
        Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(filePath));
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because mContext is an application context, not an activity. The read
        // grant lets the installer open the content URI. That URI's authority must match a
        // FileProvider declared for this package with the .fileprovider suffix.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
