/*
 * Shows the purchase details of one privilege card, chosen by an intent extra, and lets the user
 * pay for it with diamonds or go to recharge first. httpGetBuyInfo fetches the details, and
 * fillViewData shows the card name, price and balance, then stores the bean. setOkButtonState then
 * labels the buy button as recharge or confirm. A click on the button runs startBuy, which
 * compares the shown price with the balance and either opens DiamondRechargeActivity or shows a
 * confirm dialog whose OK runs httpBuy. A DiamondRechargeEvent or a click on the error view
 * fetches the details again, so the balance and button label follow the latest data.
 */
package com.evvator.djx.ui.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.coupon.PrivilegeBuyDetailBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.coupon.PrivilegeDetailParam;
import com.evvator.djx.event.coupon.PrivilegeBuyStateEvent;
import com.evvator.djx.event.pay.DiamondRechargeEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.coupon.PrivilegeBuyDetailModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 购买特权卡
 */

public class PrivilegeCardBuyActivity extends BaseActivity {
    private TextView mTvCourseName;
    private TextView mTvPrice;
    private TextView mTvBalance;
    private Button mBtuBuy;
    private String mPrivilegeCardId;
    private PrivilegeBuyDetailBean mBuyDetailBean;/** 购买详情 */

    @Override
    protected int getContentView() {
        return R.layout.activity_privilege_card_buy;
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // The card id is sent unchanged in both the detail request and the buy request; it is null
        // when the extra is absent.
        mPrivilegeCardId = getIntent().getStringExtra("privilegeCardId");
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mBtuBuy = (Button) bindView(R.id.btn_buy);
        mTvCourseName = (TextView) bindView(R.id.tv_course_name);
        mTvPrice = (TextView) bindView(R.id.tv_price);
        mTvBalance = (TextView) bindView(R.id.tv_balance);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        mBtuBuy.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        httpGetBuyInfo();
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.confirm_payment));
    }

    @Override
    protected void onDataErrorClick() {
        httpGetBuyInfo();
    }

    /**
     * Example: diamond 30 and balance 20 show the price "30", the formatted balance and a recharge
     * button.
     */
    private void fillViewData(PrivilegeBuyDetailBean cardBuyDetailBean) {
        int diamond = cardBuyDetailBean.getDiamond();
        String courseName = GZUtils.formatNullString(cardBuyDetailBean.getCardName());
        mTvCourseName.setText(courseName);
        // The price is set as plain integer text because startBuy parses this text back into an
        // int, so it must stay an unformatted number.
        mTvPrice.setText(diamond + "");
        mTvBalance.setText(getString(R.string.format_diamond_balance, cardBuyDetailBean.getBalance()));
        // The bean is stored first: setOkButtonState reads the balance from mBuyDetailBean and
        // returns early while it is null.
        mBuyDetailBean = cardBuyDetailBean;
        setOkButtonState(diamond);
    }

    /**
     * The value is the price in diamonds. Only a price strictly above the balance gives the
     * recharge label; price 50 with balance 50 gives confirm.
     */
    private void setOkButtonState(int value) {
        if (mBuyDetailBean == null) {
            return;
        }

        String buttonText;
        if (value > mBuyDetailBean.getBalance()) {
            buttonText = getString(R.string.recharge);
        } else {
            buttonText = getString(R.string.confirm);
        }
        mBtuBuy.setText(buttonText);
    }

    /**
     * http 购买
     */
    private void httpBuy() {
        HttpHelper httpHelper = getHttpHelper();
        // The buy request carries only the card id, with no price or amount.
        Call<BaseModel> buyPrivilege = httpHelper.getRequestApis()
                .buyPrivilege(new PrivilegeDetailParam(mPrivilegeCardId));
        OnHttpStateListener<BaseModel> listener = new OnHttpStateListener<BaseModel>() {
            @Override
            public void onSuccess(Call call, BaseModel baseModel) {
                showShortToast(getString(R.string.success_buy));
                // The event carries the card id and true so subscribers can mark this card as
                // bought; it is posted before the activity finishes.
                EventBus.getDefault().post(new PrivilegeBuyStateEvent(mPrivilegeCardId, true));
                myFinish();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean errorBean) {
                // The server's message and the generic failure text both go to formatMessage to
                // build the toast.
                showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_buy)));
            }

            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_buy), false);
            }

            @Override
            public boolean onFinish() {
                // The loading dialog shown in onStart is dismissed here.
                dismissLoading();
                return isFinishing();
            }
        };
        httpHelper.asyncCall(buyPrivilege, listener);
    }

    /**
     * http 获取购买信息
     */
    private void httpGetBuyInfo() {
        HttpHelper httpHelper = getHttpHelper();
        Call<PrivilegeBuyDetailModel> privilegeBuyDetail = httpHelper.getRequestApis()
                .getPrivilegeBuyDetail(new PrivilegeDetailParam(mPrivilegeCardId));
        OnSimpleHttpStateListener<PrivilegeBuyDetailModel> listener = new
                OnSimpleHttpStateListener<PrivilegeBuyDetailModel>() {
                    @Override
                    public void onSuccess(Call call, PrivilegeBuyDetailModel detailModel) {
                        PrivilegeBuyDetailBean cardBuyDetailBean = detailModel.getData();
                        // Missing data switches to the error view, whose click calls
                        // onDataErrorClick and retries the fetch.
                        if (cardBuyDetailBean == null) {
                            toError();
                            return;
                        }

                        // The views are filled before toMain so the main content appears with its
                        // values already set.
                        fillViewData(cardBuyDetailBean);
                        toMain();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean errorBean) {
                        toError();
                    }

                    @Override
                    public boolean onFinish() {
                        return isFinishing();
                    }
                };
        httpHelper.asyncCall(privilegeBuyDetail, listener);
    }

    /**
     * The dialog is created on first use and kept, so its OK listener is attached only once.
     */
    private GeneralDialog mConfirmBuyDialog = null;

    /**
     * 显示购买确定对话框
     */
    private void showConfirmBuyDialog() {
        if (mConfirmBuyDialog == null) {
            mConfirmBuyDialog = new GeneralDialog(this);
            mConfirmBuyDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override
                public void onOK() {
                    httpBuy();
                }
            });
        }
        // The message and OK text are set after show() and again on every call.
        mConfirmBuyDialog.show();
        mConfirmBuyDialog.setMessage(R.string.confirm_buy);
        mConfirmBuyDialog.setButtonOkText(getString(R.string.buy));
    }

    /**
     * 开始购买流程
     */
    private void startBuy() {
        // The price is read back from the TextView that fillViewData set, not from the bean.
        String privilegePrice = mTvPrice.getText().toString();
        int needValue = Integer.parseInt(privilegePrice);//这里不会抛出异常因为这个字段是服务器判断的,不存在输入
        // Only a strictly smaller balance leads to recharge; an equal balance goes on to the
        // confirm dialog, as in setOkButtonState.
        if (mBuyDetailBean.getBalance() < needValue) {
            myStartActivity(DiamondRechargeActivity.class);
            return;
        }

        showConfirmBuyDialog();
    }

    @Subscribe
    public void onEvent(DiamondRechargeEvent event) {
        httpGetBuyInfo();
    }

    /**
     * The listener reacts only to the buy button's id.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            if (v.getId() == R.id.btn_buy) {
                startBuy();
            }
        }
    };
}
