/*
 * Runs a scan-to-login flow for a box: on entry it asks for the camera permission, and when that
 * is granted it shows the page content and opens the ZXing CaptureActivity. When the scanner
 * returns with result code 1000, the decoded text is stored, and tapping OK posts it to the
 * box-scan login request. If the permission is denied, a dialog lists the denied permissions and
 * both of its buttons close the screen. scanCode relies on initComponent having already bound
 * mLayoutContent, because the permission callback makes it visible.
 */
package com.evvator.djx.ui.activity.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.text.HtmlCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.login.BoxScanLoginParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.support.compat.CompatUtil;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.PermissionNameMap;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;

import java.util.List;

import retrofit2.Call;

public class ScanCodeLoginActivity extends BaseActivity {

    /**
     * Set only by handScanResult and read only by the OK button, so it holds whatever the last
     * scan returned with result code 1000, or null if none did.
     */
    private String mScanResult;
    /**
     * Starts hidden and becomes visible only when the camera permission is granted, so a user who
     * is denied sees just the dialog.
     */
    private View mLayoutContent;

    @Override
    protected void initActionbar() {
        // 设置返回导航
        setBackNavigation();
        // 设置标题
        setToolbarTitle(getString(R.string.login_box_scan));
        // Turns off the toolbar divider on this page only.
        setEnableToolbarDivider(false);
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // 登录提示
        TextView tvLoginInfo = (TextView) bindView(R.id.tv_login_info);
        // The nickname goes through GZUtils.formatNullString before being put into the format
        // string, which is parsed as HTML on the next line.
        String loginInfo = getString(R.string.format_coming_to, GZUtils.formatNullString(getUserInfo().getNickname()));
        // Compact mode puts a single line break between block elements, so markup in the format
        // string renders in the TextView instead of showing as tags.
        tvLoginInfo.setText(HtmlCompat.fromHtml(loginInfo, HtmlCompat.FROM_HTML_MODE_COMPACT));

        // 主体内容
        mLayoutContent = bindView(R.id.layout_content);
        // 默认主体内容不显示
        mLayoutContent.setVisibility(View.GONE);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // click listener
        bindView(R.id.btn_ok).setOnClickListener(mOnClickListener);
        // Both buttons share one listener, which picks the action by view id.
        bindView(R.id.btn_cancel).setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The scan starts as soon as data init runs, so opening the page immediately triggers the
        // camera permission request.
        scanCode();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_code_login;
    }

    /**
     * 扫码
     */
    private void scanCode() {
        // Request code 1004 set here is checked again in both callbacks, so only results for this
        // request act.
        AndPermission.with(getCurrentActivity())
                .requestCode(1004)
                .permission(Manifest.permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedList) {
                        if (requestCode == 1004) {
                            // 显示主体内容
                            mLayoutContent.setVisibility(View.VISIBLE);
                            Intent scanIntent = new Intent(getApplicationContext(), CaptureActivity.class);
                            // Request code 9 is not checked in onActivityResult, which switches
                            // only on the result code.
                            startActivityForResult(scanIntent, 9);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedList) {
                        if (requestCode == 1004) {
                            // 权限被拒绝处理
                            String tips = "";
                            // 拒绝提醒
                            if (!GZUtils.isEmptyCollection(deniedList)) {
                                PermissionNameMap permissionNameMap = PermissionNameMap.getInstance();
                                for (String permission : deniedList) {
                                    String permissionName = permissionNameMap.getPermissionCHName(permission);
                                    if (TextUtils.isEmpty(tips)) {
                                        // The first name gets a leading space and later names get
                                        // "、". For example, denying two permissions A and B gives
                                        // " A、B". An empty or null list leaves tips empty, so the
                                        // message is just need_permission followed by can_not_run.
                                        tips += " " + permissionName;
                                    } else {
                                        tips += "、" + permissionName;
                                    }
                                }
                            }

                            // The dialog is shown first, and its title, message and button text
                            // are set on the visible dialog afterwards.
                            GeneralDialog generalDialog = new GeneralDialog(getCurrentActivity());
                            // 显示对话框
                            generalDialog.show();
                            // 标题
                            generalDialog.setTitle(getString(R.string.get_permission));
                            // 权限被拒绝提醒
                            generalDialog.setMessage(getString(R.string.need_permission) + tips + getString(R.string.can_not_run));
                            // 按钮
                            generalDialog.setButtonOkText(getString(R.string.go_setting));
                            // 点击监听
                            generalDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
                                @Override
                                public void onOK() {
                                    // Opens this app's settings page and closes the scan screen,
                                    // so the user has to reopen it to be asked again.
                                    CompatUtil.toAppSettingPage(getApplicationContext());
                                    finish();
                                }

                                // The flexible button has no action here.
                                @Override
                                public void onFlexible(View v) {

                                }


                                @Override
                                public void onCancel() {
                                    // Cancelling the dialog also closes the screen, because
                                    // nothing can be scanned without the camera.
                                    finish();
                                }
                            });
                        }
                    }
                }).start();
    }

    /**
     * 处理扫码结果
     *
     * @param data 扫码中获取的数据
     */
    private void handScanResult(Intent data) {
        // 扫码结果
        mScanResult = data.getStringExtra("scan_result_data");
    }

    /**
     * 扫码登录
     *
     * @param inviteCode 扫码解析的string
     */
    private void scanLogin(String inviteCode) {
        // Always uses the box endpoint, and the string passed in is the stored mScanResult.
        httpLoginBoxScan(inviteCode);
    }

    /**
     * 扫码登录盒子
     *
     * @param inviteCode 扫码解析的string
     */
    private void httpLoginBoxScan(String inviteCode) {
        HttpHelper httpHelper = getHttpHelper();
        // Posts a BoxScanLoginParam wrapping the scanned text. The listener shows a loading dialog
        // on start and removes it on finish, whatever the outcome.
        httpHelper.asyncCall(httpHelper.getRequestApis().loginBoxScan(new BoxScanLoginParam(inviteCode)), new OnSimpleHttpStateListener<BaseModel>() {
            @Override
            public void onStart() {
                // 显示加载对话框
                showLoading(getString(R.string.loading_login), false);
            }

            @Override
            public boolean onFinish() {
                // 取消对话框显示
                dismissLoading();
                // Reports back to the helper whether this activity is already finishing.
                return isFinishing();
            }

            @Override
            public void onSuccess(Call call, BaseModel response) {
                showShortToast(getString(R.string.success_login_box_scan));
                // A successful login shows a toast and closes the screen.
                myFinish();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean httpErrorBean) {
                // formatMessage receives the server's error message together with the generic
                // box-scan failure text. The screen stays open, so OK can be tapped again with the
                // same scan.
                showShortToast(formatMessage(httpErrorBean.getMessage(), getString(R.string.fail_login_box_scan)));
            }
        });
    }

    /**
     * 扫码登录平板
     *
     * @param inviteCode 扫码解析的string
     */
    private void httpLoginPadScan(String inviteCode) {
        HttpHelper httpHelper = getHttpHelper();
        // Same flow against loginPadScan with the same parameter type. Only the success text
        // differs, while the failure text is shared with the box variant.
        httpHelper.asyncCall(httpHelper.getRequestApis().loginPadScan(new BoxScanLoginParam(inviteCode)), new OnSimpleHttpStateListener<BaseModel>() {
            @Override
            public void onStart() {
                // 显示加载对话框
                showLoading(getString(R.string.loading_login), false);
            }

            @Override
            public boolean onFinish() {
                // 取消对话框显示
                dismissLoading();
                return isFinishing();
            }

            @Override
            public void onSuccess(Call call, BaseModel response) {
                showShortToast(getString(R.string.success_login_scan));
                myFinish();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean httpErrorBean) {
                showShortToast(formatMessage(httpErrorBean.getMessage(), getString(R.string.fail_login_box_scan)));
            }
        });
    }

    /**
     * The OnDelayedClickListener base class is built with its default constructor, and the work
     * goes in onDelayClick.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener() {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                // OK sends mScanResult exactly as stored, including null if no scan came back with
                // result code 1000.
                case R.id.btn_ok:
                    // 登录扫码
                    scanLogin(mScanResult);
                    break;
                case R.id.btn_cancel:
                    myFinish();
                    // The bottom-edge exit animation matches the one used for the back key.
                    pageExitAnim(PageEdge.CompatBottom);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The animation is applied after super.onBackPressed has begun closing the activity.
        pageExitAnim(PageEdge.CompatBottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1000 delivers the scan text and a cancelled scanner closes this screen. Any
        // other code leaves the page open with no new result stored.
        switch (resultCode) {
            case 1000:
                // 扫码结果
                handScanResult(data);
                break;
            case RESULT_CANCELED:
                myFinish();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
