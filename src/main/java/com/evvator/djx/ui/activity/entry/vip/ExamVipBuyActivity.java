/*
 * Loads exam VIP purchase details (price, balance and VIP id) over HTTP, shows them, and lets the
 * user buy with diamonds. The buy button opens the diamond recharge screen when the balance is too
 * low, or else a confirmation dialog whose OK starts the purchase request. Details must be loaded
 * first: httpGetBuyInfo stores mBuyVIPDetailBean before fillViewData, and startBuy and the dialog
 * both read it. A delivered DiamondRechargeEvent reloads the details so the balance and button
 * text follow a recharge. A successful purchase posts ExamVIPBuyStateEvent and closes the screen.
 */
package com.evvator.djx.ui.activity.entry.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.entry.vip.BuyVIPDetailBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.vip.BuyVIPDetailParam;
import com.evvator.djx.event.entry.ExamVIPBuyStateEvent;
import com.evvator.djx.event.pay.DiamondRechargeEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.entry.vip.BuyVIPDetailModel;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.pay.DiamondRechargeActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class ExamVipBuyActivity extends BaseActivity {

    private Button mBtuBuy;
    private TextView mTvPrice;
    private TextView mTvRealPrice;
    private TextView mTvBalance;

    /**
     * Clicks pass through OnDelayedClickListener, built with 800, into onDelayClick, where only
     * the buy button id is handled.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {

        @Override
        public void onDelayClick(View view) {
            switch (view.getId()) {
                case R.id.btn_buy:
                    startBuy();
                    break;
            }
        }
    };

    /**
     * Holds the latest details from the server; it is null until the first successful load and is
     * replaced on each reload.
     */
    private BuyVIPDetailBean mBuyVIPDetailBean;
    /**
     * Created on the first confirmation and reused afterwards.
     */
    private GeneralDialog mConfirmBuyDialog = null;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mBtuBuy = bindView(R.id.btn_buy);
        mTvPrice = bindView(R.id.tv_price);
        mTvRealPrice = bindView(R.id.tv_real_price);
        mTvBalance = bindView(R.id.tv_balance);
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
        setToolbarTitle(getString(R.string.buy_exam_vip));
        setEnableToolbarDivider(false);
    }

    @Override
    protected void onDataErrorClick() {
        // Retries the load after the error state that httpGetBuyInfo shows.
        httpGetBuyInfo();
    }

    private void fillViewData(BuyVIPDetailBean bean) {
        // The same diamond amount fills both the price and the real price, and startBuy later
        // parses the real price text back to an int.
        String price = String.valueOf(bean.getDiamond());
        mTvPrice.setText(price);
        mTvRealPrice.setText(price);
        mTvBalance.setText(getString(R.string.format_diamond_balance, bean.getBalance()));
        setOkButtonState(bean.getDiamond());
    }

    /**
     * 设置确认按钮信息
     *
     * @param diamond
     */
    private void setOkButtonState(int diamond) {
        if (mBuyVIPDetailBean == null) {
            return;
        }
        // The label shows recharge only when the price exceeds the balance. A price of 80 with a
        // balance of 50 gives recharge, and with a balance of 80 gives confirm, which matches the
        // balance < price test in startBuy.
        String btnText = getString(diamond > mBuyVIPDetailBean.getBalance() ? R.string.recharge : R.string.confirm);
        mBtuBuy.setText(btnText);
    }

    private void httpBuy(final String vipId) {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().buyExamVIP(new BuyVIPDetailParam(vipId)), new OnHttpStateListener<BaseModel>() {
            @Override
            public void onSuccess(Call call, BaseModel bean) {
                showShortToast(getString(R.string.success_buy));
                // Tells subscribers that this VIP id was bought, before the screen closes.
                getEventBus().post(new ExamVIPBuyStateEvent(vipId, true));
                myFinish();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // Passes the error's message, with the generic failure text as the alternative.
                showShortToast(formatMessage(error.getMessage(), getString(R.string.fail_buy)));
            }

            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_buy), false);
            }

            @Override
            public boolean onFinish() {
                dismissLoading();
                return isFinishing();
            }
        });
    }

    private void httpGetBuyInfo() {
        HttpHelper httpHelper = getHttpHelper();
        // Requests the details with the fixed argument "1".
        httpHelper.asyncCall(httpHelper.getRequestApis().getExamVipBuyDetail(new BuyVIPDetailParam("1")), new OnSimpleHttpStateListener<BuyVIPDetailModel>() {

            @Override
            public void onSuccess(Call call, BuyVIPDetailModel model) {
                BuyVIPDetailBean bean = model.getData();
                // A reply without data is treated like a failure, so the retry path in
                // onDataErrorClick applies.
                if (bean == null) {
                    toError();
                    return;
                }

                // Must be stored before fillViewData runs, because setOkButtonState returns early
                // while this field is null.
                mBuyVIPDetailBean = bean;

                fillViewData(bean);
                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                toError();
            }

            @Override
            public boolean onFinish() {
                return isFinishing();
            }
        });
    }

    private void showConfirmBuyDialog() {
        if (mConfirmBuyDialog == null) {
            mConfirmBuyDialog = new GeneralDialog(this);
            mConfirmBuyDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override
                public void onOK() {
                    // Reads the field at click time, so a reload after a recharge supplies the
                    // current VIP id.
                    httpBuy(mBuyVIPDetailBean.getVipId());
                }
            });
        }

        mConfirmBuyDialog.show();
        mConfirmBuyDialog.setMessage(R.string.confirm_buy_vip);
        mConfirmBuyDialog.setButtonOkText(getString(R.string.buy));
    }

    private void startBuy() {
        int price = Integer.parseInt(mTvRealPrice.getText().toString());
        // With a price of 80 and a balance of 50, this opens DiamondRechargeActivity; with a
        // balance of 80 or more, it shows the confirmation dialog.
        if (mBuyVIPDetailBean.getBalance() < price) {
            myStartActivity(DiamondRechargeActivity.class);
            return;
        }
        showConfirmBuyDialog();
    }

    @Subscribe
    public void onEvent(DiamondRechargeEvent event) {
        // Reloads the details after a recharge so the balance text and button label are
        // recomputed.
        httpGetBuyInfo();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_exam_vip_buy;
    }
}
