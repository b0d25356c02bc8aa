/*
 * Resets an account password by phone: the user requests an SMS code, then submits phone, new
 * password and code. Requesting a code disables its button and starts a 60-second GZTime countdown
 * that relabels it each tick; at zero, or when a request fails, resetAuthCodeBtn stops the timer
 * and re-enables the button. Both buttons share one delayed click listener, and submitting checks
 * the phone format and empty fields before posting the change, then on success calls closeAllPages
 * with the login activity's class name. The timer is created in initListener and stopped in
 * onDestroy.
 */
package com.evvator.djx.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.NestedScrollView;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.user.AccountParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.support.utils.GZTime;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;

import retrofit2.Call;

/**
 * 重置密码
 */

public class ForgetActivity extends BaseActivity {

    private NestedScrollView mScroll;
    private ViewGroup mLayoutRoot, mLayoutCenter;
    private TextInputEditText mEtMobile, mEtPassword, mEtAuthCode;
    private Button mBtnOk, mBtnGetAuthCode;
    /**
     * Created by initTime during initListener and null before then, which is why stop calls check
     * for null.
     */
    private GZTime mGZTime = null;


    @Override
    protected int getContentView() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initComponent(Bundle bundle) {
        mScroll = bindView(R.id.srl);
        mLayoutRoot = bindView(R.id.layout_root);
        mLayoutCenter = bindView(R.id.layout_center);
        mEtMobile = bindView(R.id.et_mobile);
        mEtPassword = bindView(R.id.et_user_password);
        mEtAuthCode = bindView(R.id.et_auth_code);
        mBtnOk = bindView(R.id.btn_ok);
        mBtnGetAuthCode = bindView(R.id.btn_get_auth_code);

    }

    @Override
    protected void initListener(final Bundle bundle) {
        mBtnOk.setOnClickListener(mOnDelayedClickListener);
        mBtnGetAuthCode.setOnClickListener(mOnDelayedClickListener);
        // The watcher inserts phone formatting while typing, so both actions pass the text through
        // GZUtils.getRealPhoneNumber before validating it.
        mEtMobile.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        initTime();

        mScroll.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only changes of the scroll view's bottom matter: when it shrinks the view
                // scrolls by how far the centre block overflows it, e.g. a 900 px block in a 600
                // px view scrolls to y 300; when it grows it returns to the top.
                if(oldBottom == bottom){
                    return;
                }
                //键盘 弹起,收起
                if (oldBottom > bottom) {
                    int shouldScrollHeight = mLayoutCenter.getHeight() - mScroll.getHeight();
                    if (shouldScrollHeight > 0) {
                        mScroll.smoothScrollTo(0,shouldScrollHeight);
                    }
                } else {
                    mScroll.scrollTo(0,0);
                }
            }
        });
    }



    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setEnableToolbarDivider(false);
    }


    /**
     * 800 goes to the delayed listener's constructor; onDelayClick dispatches on the clicked
     * view's id.
     */
    private OnDelayedClickListener mOnDelayedClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View view) {
            switch (view.getId()) {
                case R.id.btn_get_auth_code:
                    getAuthCode();
                    break;
                case R.id.btn_ok:
                    resetPassword();
                    break;
            }
        }
    };

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        String mobile = GZUtils.getRealPhoneNumber(mEtMobile.getText().toString().trim());
        if (TextUtils.isEmpty(mobile)) {
            showShortToast(getString(R.string.error_mobile));
            return;
        }

        if (!GZUtils.isMobile(mobile)) {
            showShortToast(getString(R.string.error_format_mobile));
            return;
        }

        // The button is disabled and the countdown started before the request so repeated taps are
        // blocked; a failed request undoes both through resetAuthCodeBtn.
        mBtnGetAuthCode.setEnabled(false);
        mGZTime.startTimeTask();
        httpGetAuthCode(mobile);
    }


    /**
     * 获取---短信验证码
     */
    private void httpGetAuthCode(String mobile) {
        AccountParam accountParam = new AccountParam(mobile);
        HttpHelper httpHelper = getHttpHelper();
        Call<BaseModel> call = httpHelper.getRequestApis().getSMSAuthCode(accountParam);
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
            @Override
            public void onSuccess(Call<BaseModel> call, BaseModel result) {
                // On success only the code field becomes focusable; the countdown keeps running.
                mEtAuthCode.setFocusable(true);
            }

            @Override
            public void onFailure(Call<BaseModel> call, HttpErrorBean errorBean) {
                //获取短信验证码失败,重置获取短信验证码按钮的状态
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
     * 定时器
     */
    private void initTime() {
        final String formatDESCTime = getString(R.string.format_auth_code_time);
        mGZTime = new GZTime();
        // Sixty seconds; each tick reports the remaining seconds, which are formatted into the
        // button label.
        mGZTime.setDESCTotalTime(60L);
        mGZTime.setOnTimeChangeListener(new GZTime.OnTimeChangeListener() {
            @Override
            public void onTimeDESC(final long totalSeconds) {
                // The label is changed through runOnUiThread because views must be touched on the
                // main thread.
                ForgetActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String text = String.format(formatDESCTime, totalSeconds + "");
                        mBtnGetAuthCode.setText(text);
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
        if (mGZTime != null)
            mGZTime.stopTimeTask();

        // The label and enabled state come back after 200 ms through a Handler created on the
        // calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBtnGetAuthCode.setText(getString(R.string.click_get));
                mBtnGetAuthCode.setEnabled(true);
            }
        }, 200);

    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Only the phone format is checked here; verifyAccount then checks the phone, code and
        // password for emptiness.
        String mobile = GZUtils.getRealPhoneNumber(mEtMobile.getText().toString().trim());
        if (!GZUtils.isMobile(mobile)) {
            showShortToast(getString(R.string.error_format_mobile));
            return;
        }
        String password = mEtPassword.getText().toString().trim();
        String authCode = mEtAuthCode.getText().toString().trim();

        AccountParam accountParam = new AccountParam(mobile, password, authCode);
        // The phone is also set explicitly, and verifyAccount reads it back through getPhone.
        accountParam.setPhone(mobile);
        //验证账户信息
        if (!verifyAccount(accountParam)) {
            return;
        }
        changePassword(accountParam);

    }

    /**
     * 验证账户信息  true:填写无误
     */
    private boolean verifyAccount(AccountParam param) {
        // A null param returns false with no toast; otherwise the checks run phone, code, password
        // and stop at the first empty one with its own toast.
        if (param == null) {
            return false;
        }
        String phone = param.getPhone();
        String password = param.getPassword();
        String authCode = param.getVerifyCode();

        if (TextUtils.isEmpty(phone)) {
            showShortToast(getString(R.string.error_mobile));
            return false;
        }
        if (TextUtils.isEmpty(authCode)) {
            showShortToast(getString(R.string.error_auth_code));
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            showShortToast(getString(R.string.error_password));
            return false;
        }
        return true;

    }

    /**
     * 修改密码
     */
    private void changePassword(AccountParam param) {
        final HttpHelper helper = getHttpHelper();
        Call<BaseModel> call = helper.getRequestApis().changePassword(param);
        // Unlike the code request, this listener implements onStart to show a loading message,
        // which onFinish dismisses.
        helper.asyncCall(call, new OnHttpStateListener<BaseModel>() {
            @Override
            public void onSuccess(Call<BaseModel> call, BaseModel result) {
                showShortToast(getString(R.string.success_change));
                closeAllPages(LoginActivity.class.getName());
            }

            @Override
            public void onFailure(Call<BaseModel> call, HttpErrorBean errorBean) {
                showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_operate)));
                // A failed change also stops any running countdown and re-enables the get-code
                // button.
                resetAuthCodeBtn();
            }

            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_change), false);

            }

            @Override
            public boolean onFinish() {
                dismissLoading();
                return isFinishing();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The timer is stopped before super.onDestroy so no further ticks relabel the button after
        // the activity ends.
        if (mGZTime != null) {
            mGZTime.stopTimeTask();
        }

        super.onDestroy();
    }


}
