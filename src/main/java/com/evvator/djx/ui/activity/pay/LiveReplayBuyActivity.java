/*
 * Shows the diamond price of one live replay named by the "liveReplayId" extra, applies an
 * optional coupon and buys the replay. httpGetBuyInfo fetches the detail, and fillViewData shows
 * it and stores it in mBuyDetailBean, which the price and button logic read later. A coupon
 * returned by CouponListActivity reaches calMoney through onActivityResult, which updates the
 * shown price and the coupon id and member flag that httpBuyCourse sends. Pressing buy leads to
 * DiamondRechargeActivity when the balance is too low and to a confirmation dialog otherwise; a
 * DiamondRechargeEvent clears the coupon and reloads.
 */
package com.evvator.djx.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.text.HtmlCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.coupon.CouponBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.live.LiveReplayDetailParam;
import com.evvator.djx.bean.http.param.pay.PayLiveReplayParam;
import com.evvator.djx.bean.live.LiveReplayBuyDetailBean;
import com.evvator.djx.event.live.LiveReplayBuyStateEvent;
import com.evvator.djx.event.pay.DiamondRechargeEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.live.LiveReplayBuyDetailModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.coupon.CouponListActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 直播回放购买。
 */
public class LiveReplayBuyActivity extends BaseActivity {

    /**
     * setOkButtonState switches its text between recharge and confirm.
     */
    private Button mBtuBuy;
    private TextView mTvCouponCount;
    /**
     * Must hold digits only: startBuy reads the current price back from this text.
     */
    private TextView mTvRealPrice;
    private TextView mTvPrice;
    private TextView mTvCourseName;
    private View mBtnCoupon;
    private TextView mTvBalance;
    /**
     * Used for the detail request, the purchase and the coupon list extra.
     */
    private String mLiveReplayId;
    /**
     * Stays null when the detail reports no usable coupons; calMoney shows it again for coupon
     * types it does not price.
     */
    private CharSequence mInitCouponText;
    /**
     * Null until a coupon is chosen, and set back to null when a recharge event arrives.
     */
    private String mCouponId;
    /**
     * Becomes 1 only for the exact type "coupon_discount_member" and is reset to 0 on each coupon
     * choice; sent in PayLiveReplayParam.
     */
    private int mLevelDiscountStatus;


    /**
     * One listener serves both the coupon row and the buy button, chosen by view id.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.layout_coupon:
                    startCouponListPage();
                    break;
                case R.id.btn_buy:
                    startBuy();
                    break;
            }
        }
    };

    /**
     * Built on first use and kept, so later confirmations reuse the same OK handler.
     */
    private GeneralDialog mConfirmBuyDialog=null;
    /**
     * Null until a detail load succeeds; setOkButtonState does nothing while it is null.
     */
    private LiveReplayBuyDetailBean mBuyDetailBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_live_replay_buy;
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // Yields null if the launching intent has no such extra.
        mLiveReplayId=getIntent().getStringExtra("liveReplayId");
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        this.mBtuBuy = (Button) this.bindView(R.id.btn_buy);
        this.mTvCourseName = (TextView) this.bindView(R.id.tv_course_name);
        this.mTvPrice = (TextView) this.bindView(R.id.tv_price);
        this.mTvRealPrice = (TextView) this.bindView(R.id.tv_real_price);
        this.mTvCouponCount = (TextView) this.bindView(R.id.tv_coupon_count);
        this.mBtnCoupon = this.bindView(R.id.layout_coupon);
        this.mTvBalance = (TextView) this.bindView(R.id.tv_balance);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        mBtuBuy.setOnClickListener(this.mOnClickListener);
        mBtnCoupon.setOnClickListener(this.mOnClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The same request is repeated when onDataErrorClick is triggered.
        httpGetBuyInfo();
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.confirm_payment));
    }

    @Override
    protected void onDataErrorClick() {
        this.httpGetBuyInfo();
    }

    /**
     * Both price fields show the full price, and the bean is assigned before setOkButtonState,
     * which would otherwise return without touching the button.
     */
    private void fillViewData(LiveReplayBuyDetailBean bean) {
        this.mTvCourseName.setText(GZUtils.formatNullString(bean.getTitle()));
        String priceStr = bean.getDiamond() + "";
        this.mTvPrice.setText(priceStr);
        this.mTvRealPrice.setText(priceStr);
        this.setCouponCount(bean.getCouponCount());
        mTvBalance.setText(getString(R.string.format_diamond_balance,bean.getBalance()));
        mBuyDetailBean=bean;
        setOkButtonState(bean.getDiamond());
    }

    /**
     * A positive count shows the usable-count text and enables the row; zero or a negative count
     * shows none-usable and disables it.
     */
    private void setCouponCount(int couponCount) {
        if (couponCount > 0) {
            mInitCouponText = HtmlCompat.fromHtml(getString(R.string.format_usable_sheet_ff6
                    ,couponCount), HtmlCompat.FROM_HTML_MODE_COMPACT);
            mTvCouponCount.setText(mInitCouponText);
            mBtnCoupon.setEnabled(true);
        } else {
            mTvCouponCount.setText(getString(R.string.none_usable));
            mBtnCoupon.setEnabled(false);
        }
    }

    /**
     * Recharge is shown only when the price is strictly above the balance: balance 30 with price
     * 31 gives recharge, with price 30 gives confirm.
     */
    private void setOkButtonState(int retMoney) {
        if(mBuyDetailBean==null)
            return;
        String text =  getString(retMoney > mBuyDetailBean.getBalance()
                ? R.string.recharge : R.string.confirm);
        this.mBtuBuy.setText(text);
    }

    /**
     * On success it shows the success toast, posts LiveReplayBuyStateEvent with true for this
     * replay and finishes; on failure it keeps the page open and shows the server message or the
     * default failure text.
     */
    private void httpBuyCourse(){
        final HttpHelper httpHelper=getHttpHelper();
        httpHelper.asyncCall(
                httpHelper.getRequestApis().buyLiveReplay(new PayLiveReplayParam(
                        mLiveReplayId,mCouponId,mLevelDiscountStatus)),
                new OnHttpStateListener<BaseModel>(){

                    @Override
                    public void onSuccess(Call call, BaseModel model) {
                        showShortToast(getString(R.string.success_buy));
                        EventBus.getDefault().post(new LiveReplayBuyStateEvent(mLiveReplayId,true));
                        myFinish();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean errorBean) {
                        showShortToast(
                                formatMessage(errorBean.getMessage(),getString(R.string.fail_buy)));
                    }

                    @Override
                    public void onStart() {
                        showLoading(getString(R.string.loading_buy),false);
                    }

                    @Override
                    public boolean onFinish() {
                        dismissLoading();
                        // Dismisses the loading view on any outcome before reporting whether the
                        // activity is finishing.
                        return isFinishing();
                    }
                });
    }

    /**
     * Null data in a successful response switches to the error state just as a failed request
     * does.
     */
    private void httpGetBuyInfo(){
        final HttpHelper httpHelper=getHttpHelper();
        httpHelper.asyncCall(
                httpHelper.getRequestApis().getLiveReplayBuyDetail(new LiveReplayDetailParam(
                        mLiveReplayId)),
                new OnSimpleHttpStateListener<LiveReplayBuyDetailModel>() {
                    @Override
                    public void onSuccess(Call call, LiveReplayBuyDetailModel model) {
                        LiveReplayBuyDetailBean buyDetailBean=model.getData();
                        if(buyDetailBean==null){
                            toError();
                            return;
                        }
                        fillViewData(buyDetailBean);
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
                });
    }

    private void startCouponListPage(){
        final Intent intent=getSkipIntent(CouponListActivity.class);
        // The coupon list receives the id under "replayId", not "liveReplayId".
        intent.putExtra("replayId",mLiveReplayId);
        myStartActivityForResult(intent,0);
    }

    private void showConfirmBuyDialog(){
        if(mConfirmBuyDialog==null){
            mConfirmBuyDialog=new GeneralDialog(this);
            mConfirmBuyDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener(){
                @Override
                public void onOK() {
                    httpBuyCourse();
                }
            });
        }
        // Message and button text are set after show, each time the dialog is opened.
        mConfirmBuyDialog.show();
        mConfirmBuyDialog.setMessage(R.string.confirm_buy_course);
        mConfirmBuyDialog.setButtonOkText(getString(R.string.buy));
    }

    /**
     * Uses the shown price, so a coupon can turn a recharge redirect into a confirmation: price
     * "60" with balance 50 opens recharge, but after a coupon lowers it to "42" the dialog
     * appears.
     */
    private void startBuy() {
        int realPrice=Integer.parseInt(mTvRealPrice.getText().toString());
        if(mBuyDetailBean.getBalance()<realPrice) {
            myStartActivity(DiamondRechargeActivity.class);
            return;
        }
        showConfirmBuyDialog();
    }


    /**
     * Recomputes from the full price each time, so only the most recent coupon applies. Types
     * containing "coupon_discount" scale the price, "coupon_cash" subtracts from it, and any other
     * type leaves the full price and the initial coupon text.
     */
    private void calMoney(CouponBean bean) {
        if(bean==null)
            return;
        int retMoney;
        CharSequence retCouponText= mInitCouponText;

        mCouponId=bean.getCouponId();
        retMoney = mBuyDetailBean.getDiamond();
        mLevelDiscountStatus=0;
        String couponType = bean.getType();
        if (couponType.contains("coupon_discount")) {
            float discount=1.0f;
            try{
                // "7" gives a factor of 0.7: price 15 becomes 10.5 and Math.ceil raises it to 11.
                // A value that fails to parse leaves the factor at 1.0.
                discount=Float.parseFloat(bean.getCouponValue())/10;
            }catch (NumberFormatException ex){
                GZUtils.outPrintln("优惠券数字格式化异常！！！");
                ex.printStackTrace();
            }
            retMoney=(int)Math.ceil(retMoney*discount);
            retCouponText=HtmlCompat.fromHtml(getString(R.string.html_format_select_discount,
                    bean.getCouponValue()), HtmlCompat.FROM_HTML_MODE_COMPACT);

            if("coupon_discount_member".equals(couponType))
                mLevelDiscountStatus=1;

        } else if ("coupon_cash".equals(couponType)) {
            try{
                // Subtracts the cash value; on a parse failure the price is kept but the label
                // still shows the raw value.
                retMoney=retMoney - Integer.parseInt(bean.getCouponValue());
            }catch (NumberFormatException ex){
                GZUtils.outPrintln("优惠券数字格式化异常！！！");
                ex.printStackTrace();
            }
            retCouponText=HtmlCompat.fromHtml(getString(R.string.html_format_select_diamond
                    ,bean.getCouponValue()), HtmlCompat.FROM_HTML_MODE_COMPACT);
        }
        // Never below 1: a cash value of 50 on price 40 gives -10, which becomes 1.
        retMoney=Math.max(retMoney,1);
        this.mTvRealPrice.setText(retMoney + "");
        setOkButtonState(retMoney);
        try{
            mTvCouponCount.setText(retCouponText);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(DiamondRechargeEvent event){
        mCouponId=null;
        mLevelDiscountStatus=0;
        httpGetBuyInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data==null)
            return;
        // Only result code 101 brings back a coupon, read under the CouponBean class name;
        // requestCode is ignored.
        if(resultCode== 101){
            CouponBean bean=(CouponBean)data.getSerializableExtra(CouponBean.class.getName());
            calMoney(bean);
        }
    }

}
