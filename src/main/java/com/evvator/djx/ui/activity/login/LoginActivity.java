/*
 * One screen switches between password login, SMS-code login and registration by showing and
 * hiding views, while mMode records the active mode. Every button and link shares one click
 * listener that dispatches by view id. Requesting a code disables its button and starts a
 * countdown from 60 held in mGZTime, which initListener creates before any click can arrive. A
 * successful login stores the user in a static field and the app cache, sets the token as a cookie
 * through HeaderUtil, then opens the home screen and closes this one.
 */
package com.evvator.djx.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.user.AccountParam;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.bean.user.UserRegisterBean;
import com.evvator.djx.http.HeaderUtil;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.user.UserInfoModel;
import com.evvator.djx.support.constant.ConstantValue;
import com.evvator.djx.support.utils.GZTime;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.HomeActivity;
import com.evvator.djx.ui.activity.base.BaseActivity;

import retrofit2.Call;

/**
 * 登录: 密码登录, 验证码登录, 注册
 */
public class LoginActivity extends BaseActivity {

    private static final int MODE_PASSWORD = 0;   //密码登录
    private static final int MODE_AUTH_CODE = 1;  //验证码登录
    private static final int MODE_REGISTER = 2;   //注册

    private TextInputEditText mEtMobile, mEtPassword, mEtAuthCode;
    private View mLayoutAuthCode, mTvCodeLogin, mTvPasswordLogin, mTvRegister, mTvToLogin;
    private Button mBtnLogin, mBtnRegister, mBtnGetAuthCode;
    private GZTime mGZTime = null;
    /**
     * Written only by setMode; login() reads it to choose between sending the code and sending the
     * password.
     */
    private int mMode = MODE_PASSWORD;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initComponent(Bundle bundle) {
        mEtMobile = bindView(R.id.et_mobile);
        mEtPassword = bindView(R.id.et_user_password);
        mEtAuthCode = bindView(R.id.et_auth_code);
        mLayoutAuthCode = bindView(R.id.layout_auth_code);
        mBtnGetAuthCode = bindView(R.id.btn_get_auth_code);
        mBtnLogin = bindView(R.id.btn_login);
        mBtnRegister = bindView(R.id.btn_register);
        mTvCodeLogin = bindView(R.id.tv_code_login);
        mTvPasswordLogin = bindView(R.id.tv_password_login);
        mTvRegister = bindView(R.id.tv_register);
        mTvToLogin = bindView(R.id.tv_to_login);
    }

    @Override
    protected void initListener(Bundle bundle) {
        mBtnLogin.setOnClickListener(mOnDelayedClickListener);
        mBtnRegister.setOnClickListener(mOnDelayedClickListener);
        mBtnGetAuthCode.setOnClickListener(mOnDelayedClickListener);
        mTvCodeLogin.setOnClickListener(mOnDelayedClickListener);
        mTvPasswordLogin.setOnClickListener(mOnDelayedClickListener);
        mTvRegister.setOnClickListener(mOnDelayedClickListener);
        mTvToLogin.setOnClickListener(mOnDelayedClickListener);
        bindView(R.id.tv_forget).setOnClickListener(mOnDelayedClickListener);
        // The watcher formats the number as it is typed; every read of this field goes through
        // getMobile rather than using the raw text.
        mEtMobile.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        // 软键盘弹起时滚动中间布局
        handleEditKeyBoard(bindView(R.id.layout_root), bindView(R.id.layout_center));

        // Must run before any click, because getAuthCode calls mGZTime.startTimeTask() without a
        // null check.
        initTime();
    }

    @Override
    protected void initData(Bundle bundle) {
        // 上次登录的手机号
        String name = getAppCacheControl().getLoggedUserName();
        if (!TextUtils.isEmpty(name)) {
            mEtMobile.setText(name);
        }
        // Forces the password layout at start, whatever visibility the layout XML declares.
        setMode(MODE_PASSWORD);
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    private OnDelayedClickListener mOnDelayedClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View view) {
            switch (view.getId()) {
                case R.id.btn_get_auth_code:
                    getAuthCode();
                    break;
                case R.id.btn_login:
                    login();
                    break;
                case R.id.btn_register:
                    register();
                    break;
                case R.id.tv_code_login:
                    setMode(MODE_AUTH_CODE);
                    break;
                // Both links return to password login: one is shown only in SMS mode, the other
                // only in registration mode.
                case R.id.tv_password_login:
                case R.id.tv_to_login:
                    setMode(MODE_PASSWORD);
                    break;
                case R.id.tv_register:
                    setMode(MODE_REGISTER);
                    break;
                case R.id.tv_forget:
                    myStartActivity(ForgetActivity.class);
                    break;
            }
        }
    };

    /**
     * 切换 密码登录/验证码登录/注册
     */
    private void setMode(int mode) {
        // Example, MODE_REGISTER: password field and code layout both visible, both login-mode
        // links hidden, register button and back-to-login link shown, login button and register
        // link hidden. MODE_AUTH_CODE instead hides the password field and shows the code layout
        // and the password-login link.
        mMode = mode;
        boolean register = mode == MODE_REGISTER;
        mEtPassword.setVisibility(mode == MODE_AUTH_CODE ? View.GONE : View.VISIBLE);
        mLayoutAuthCode.setVisibility(mode == MODE_PASSWORD ? View.GONE : View.VISIBLE);
        mTvCodeLogin.setVisibility(mode == MODE_PASSWORD ? View.VISIBLE : View.GONE);
        mTvPasswordLogin.setVisibility(mode == MODE_AUTH_CODE ? View.VISIBLE : View.GONE);
        mBtnLogin.setVisibility(register ? View.GONE : View.VISIBLE);
        mBtnRegister.setVisibility(register ? View.VISIBLE : View.GONE);
        mTvRegister.setVisibility(register ? View.GONE : View.VISIBLE);
        mTvToLogin.setVisibility(register ? View.VISIBLE : View.GONE);
    }

    private String getMobile() {
        // Trims, then passes the text through GZUtils.getRealPhoneNumber; verifyMobile checks that
        // result, not the displayed text.
        return GZUtils.getRealPhoneNumber(mEtMobile.getText().toString().trim());
    }

    /**
     * 手机号是否填写正确
     */
    private boolean verifyMobile(String mobile) {
        // Empty and malformed numbers each get their own toast; every caller simply returns when
        // this gives false.
        if (TextUtils.isEmpty(mobile)) {
            showShortToast(getString(R.string.error_mobile));
            return false;
        }
        if (!GZUtils.isMobile(mobile)) {
            showShortToast(getString(R.string.error_format_mobile));
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        String mobile = getMobile();
        if (!verifyMobile(mobile)) {
            return;
        }
        // Disabled and counting down before the request goes out, so repeated taps cannot send
        // again until resetAuthCodeBtn runs, on failure or when the countdown reaches 0.
        mBtnGetAuthCode.setEnabled(false);
        mGZTime.startTimeTask();

        HttpHelper httpHelper = getHttpHelper();
        Call<BaseModel> call = httpHelper.getRequestApis().getSMSAuthCode(new AccountParam(mobile));
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
            @Override
            public void onSuccess(Call<BaseModel> call, BaseModel result) {
                // Success only moves focus to the code field; the countdown keeps running and the
                // button stays disabled.
                mEtAuthCode.requestFocus();
            }

            @Override
            public void onFailure(Call<BaseModel> call, HttpErrorBean errorBean) {
                // A failed request ends the countdown early and restores the button so the user
                // can retry.
                resetAuthCodeBtn();
                showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_auth_code)));
            }

            @Override
            public boolean onFinish() {
                return isFinishing();
            }
        });
    }

    /**
     * 登录: 密码模式只发密码, 验证码模式只发验证码
     */
    private void login() {
        String mobile = getMobile();
        if (!verifyMobile(mobile)) {
            return;
        }
        String password = null;
        String authCode = null;
        if (mMode == MODE_AUTH_CODE) {
            authCode = mEtAuthCode.getText().toString().trim();
            if (TextUtils.isEmpty(authCode)) {
                showShortToast(getString(R.string.error_auth_code));
                return;
            }
        } else {
            // Any mode other than MODE_AUTH_CODE takes this branch, so authCode stays null and
            // only the password is sent.
            password = mEtPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                showShortToast(getString(R.string.error_password));
                return;
            }
        }
        httpLogin(new AccountParam(mobile, password, authCode));
    }

    /**
     * Shared by login() and register(); param is final because the success callback reads its
     * phone to store as the last user name.
     */
    private void httpLogin(final AccountParam param) {
        HttpHelper httpHelper = getHttpHelper();
        Call<UserInfoModel> call = httpHelper.getRequestApis().login(param);
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<UserInfoModel>() {
            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_login), false);
            }

            @Override
            public void onSuccess(Call<UserInfoModel> call, UserInfoModel result) {
                // User data and token are stored before HomeActivity is started and this screen
                // finishes.
                saveUserInfo(param.getPhone(), result.getData());
                myStartActivity(HomeActivity.class);
                myFinish();
            }

            @Override
            public void onFailure(Call<UserInfoModel> call, HttpErrorBean errorBean) {
                showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_login_box_scan)));
            }

            @Override
            public boolean onFinish() {
                // Hides the loading dialog opened in onStart.
                dismissLoading();
                return isFinishing();
            }
        });
    }

    /**
     * 保存登录用户: ConstantValue 和本地缓存, 请求头带上新的token
     */
    private void saveUserInfo(String mobile, UserInfoBean userInfo) {
        ConstantValue.userInfoBean = userInfo;
        getAppCacheControl().setUserInfo(userInfo);
        getAppCacheControl().setLoggedUserName(mobile);
        HeaderUtil.getInstance(getApplicationContext()).setCookie(userInfo.getToken());
    }

    /**
     * 注册, 成功后用同一手机号和密码登录
     */
    private void register() {
        // mobile and password are final so the success callback can reuse them for the follow-up
        // login.
        final String mobile = getMobile();
        if (!verifyMobile(mobile)) {
            return;
        }
        // Registration needs phone, code and password, checked in that order so the first missing
        // one is the one reported.
        String authCode = mEtAuthCode.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            showShortToast(getString(R.string.error_auth_code));
            return;
        }
        final String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showShortToast(getString(R.string.error_password));
            return;
        }

        HttpHelper httpHelper = getHttpHelper();
        Call<BaseModel> call = httpHelper.getRequestApis().register(new UserRegisterBean(mobile, password, authCode));
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_commit), false);
            }

            @Override
            public void onSuccess(Call<BaseModel> call, BaseModel result) {
                // Stops the code countdown and re-enables its button; the follow-up login passes
                // null for the code.
                resetAuthCodeBtn();
                httpLogin(new AccountParam(mobile, password, null));
            }

            @Override
            public void onFailure(Call<BaseModel> call, HttpErrorBean errorBean) {
                showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_operate)));
            }

            @Override
            public boolean onFinish() {
                dismissLoading();
                return isFinishing();
            }
        });
    }

    /**
     * 定时器
     */
    private void initTime() {
        // Read once here; each countdown value is formatted into it as a string.
        final String formatDESCTime = getString(R.string.format_auth_code_time);
        mGZTime = new GZTime();
        mGZTime.setDESCTotalTime(60L);
        mGZTime.setOnTimeChangeListener(new GZTime.OnTimeChangeListener() {
            @Override
            public void onTimeDESC(final long totalSeconds) {
                // runOnUiThread puts the label update on the main thread whichever thread GZTime
                // calls from; on the main thread it runs at once.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnGetAuthCode.setText(String.format(formatDESCTime, totalSeconds + ""));
                        // At 0 the countdown is over, so the button is restored; the text set just
                        // above is replaced 200 ms later by resetAuthCodeBtn.
                        if (totalSeconds == 0)
                            resetAuthCodeBtn();
                    }
                });
            }
        });
    }

    /**
     * 重置获取短信验证码按钮
     */
    private void resetAuthCodeBtn() {
        // Null only before initListener has run.
        if (mGZTime != null)
            mGZTime.stopTimeTask();

        // Handler() uses the looper of the calling thread; the 200 ms delay lets a countdown
        // update posted just before run first, so the restored label is the one left showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBtnGetAuthCode.setText(getString(R.string.click_get));
                mBtnGetAuthCode.setEnabled(true);
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no further ticks post label updates to a destroyed screen.
        if (mGZTime != null) {
            mGZTime.stopTimeTask();
        }
        super.onDestroy();
    }
}
