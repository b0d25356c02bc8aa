/*
 * Shows the diamond price of one live session named by the "liveId" extra, lets the user apply a
 * coupon, and places the purchase. On start httpGetBuyInfo loads the detail bean, and fillViewData
 * shows it and keeps it in mBuyDetailBean, which setOkButtonState, startBuy and calMoney read
 * afterwards. A coupon picked in CouponListActivity returns through onActivityResult, and calMoney
 * recomputes the shown price and records mCouponId and mLevelDiscountStatus for httpBuyCourse to
 * send. The buy button opens DiamondRechargeActivity when the balance is short and otherwise asks
 * for confirmation; a delivered DiamondRechargeEvent drops the coupon choice and reloads the
 * details.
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
import com.evvator.djx.bean.http.param.live.LiveDetailParam;
import com.evvator.djx.bean.http.param.pay.PayLiveParam;
import com.evvator.djx.bean.live.LiveBuyDetailBean;
import com.evvator.djx.event.live.LiveBuyStateEvent;
import com.evvator.djx.event.pay.DiamondRechargeEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.live.LiveBuyDetailModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.coupon.CouponListActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 直播购买界面。
 */
public class LiveBuyActivity extends BaseActivity {

    /**
     * Its label switches between recharge and confirm in setOkButtonState.
     */
    private Button mBtuBuy;
    private TextView mTvCouponCount;
    /**
     * Holds the price after any coupon as a plain integer string, because startBuy parses this
     * text back with Integer.parseInt.
     */
    private TextView mTvRealPrice;
    private TextView mTvPrice;
    private TextView mTvCourseName;
    private View mBtnCoupon;
    private TextView mTvBalance;
    private TextView mTvLiveTime;
    /**
     * Sent with both the detail and the buy request, and passed on to the coupon list.
     */
    private String mLiveId;
    /**
     * Set only when the detail reports at least one coupon; calMoney falls back to it for coupon
     * types that are neither discount nor cash.
     */
    private CharSequence mInitCouponText;
    /**
     * Null until a coupon is chosen, and reset to null after a recharge event.
     */
    private String mCouponId;
    /**
     * 1 only when the chosen coupon type is exactly "coupon_discount_member", otherwise 0; sent in
     * PayLiveParam.
     */
    private int mLevelDiscountStatus;


    /**
     * Both clickable views share this listener, which dispatches on view id; any other id does
     * nothing.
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
     * Created on the first confirmation and reused after that, so the OK listener is bound once.
     */
    private GeneralDialog mConfirmBuyDialog=null;
    /**
     * Null until the first successful detail load.
     */
    private LiveBuyDetailBean mBuyDetailBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_live_buy;
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // Intent.getStringExtra gives null when the extra is absent.
        mLiveId=getIntent().getStringExtra("liveId");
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
        this.mTvLiveTime=(TextView) this.bindView(R.id.tv_live_time);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        mBtuBuy.setOnClickListener(this.mOnClickListener);
        mBtnCoupon.setOnClickListener(this.mOnClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // onDataErrorClick repeats this same request after a load failure.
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
     * Both price fields start at the full diamond price. The bean is stored before
     * setOkButtonState is called, because that method returns early while mBuyDetailBean is null.
     */
    private void fillViewData(LiveBuyDetailBean bean) {
        this.mTvCourseName.setText(GZUtils.formatNullString(bean.getTitle()));
        String priceStr = bean.getDiamond() + "";
        this.mTvPrice.setText(priceStr);
        this.mTvRealPrice.setText(priceStr);
        this.setCouponCount(bean.getCouponCount());
        mTvBalance.setText(getString(R.string.format_diamond_balance,bean.getBalance()));
        mBuyDetailBean=bean;
        setOkButtonState(bean.getDiamond());
        mTvLiveTime.setText(GZUtils.formatNullString(bean.getStartTime()));
    }

    /**
     * With a count of 3 the coupon row shows the formatted usable-count text and is clickable;
     * with 0 it shows the none-usable text and is disabled.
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
     * A price equal to the balance counts as affordable: with balance 50, price 60 gives the
     * recharge label and price 50 gives confirm, matching the strict less-than test in startBuy.
     */
    private void setOkButtonState(int retMoney) {
        if(mBuyDetailBean==null)
            return;
        String text =  getString(retMoney > mBuyDetailBean.getBalance()
                ? R.string.recharge : R.string.confirm);
        this.mBtuBuy.setText(text);
    }

    /**
     * 执行立即购买操作。
     */
    private void httpBuyCourse(){
        // Sends the live id, the chosen coupon id and the member-discount flag. On success it
        // posts LiveBuyStateEvent with true for this live id and closes the page; on failure it
        // shows the server message or the default buy-failure text.
        final HttpHelper httpHelper=getHttpHelper();
        httpHelper.asyncCall(
                httpHelper.getRequestApis().buyLive(new PayLiveParam(mLiveId,mCouponId,mLevelDiscountStatus)),
                new OnHttpStateListener<BaseModel>(){

            @Override
            public void onSuccess(Call call, BaseModel model) {
                showShortToast(getString(R.string.success_buy));
                EventBus.getDefault().post(new LiveBuyStateEvent(mLiveId,true));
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
                // Loading is dismissed on every outcome; the helper is told whether the activity
                // is finishing.
                return isFinishing();
            }
        });
    }

    /**
     * 获取购买信息。
     */
    private void httpGetBuyInfo(){
        // A response whose data is null is treated like a failed request and shows the error
        // state; only a filled bean reaches fillViewData and toMain.
        final HttpHelper httpHelper=getHttpHelper();
        httpHelper.asyncCall(
                httpHelper.getRequestApis().getLiveBuyDetail(new LiveDetailParam(mLiveId)),
                new OnSimpleHttpStateListener<LiveBuyDetailModel>() {
                    @Override
                    public void onSuccess(Call call, LiveBuyDetailModel buyDetailModel) {
                        LiveBuyDetailBean liveBuyDetailBean=buyDetailModel.getData();
                        if(liveBuyDetailBean==null){
                            toError();
                            return;
                        }
                        fillViewData(liveBuyDetailBean);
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

    /**
     * 显示优惠券列表页面。
     */
    private void startCouponListPage(){
        // The selected coupon comes back in onActivityResult, which checks only the result code.
        final Intent intent=getSkipIntent(CouponListActivity.class);
        intent.putExtra("liveId",mLiveId);
        myStartActivityForResult(intent,0);
    }

    /**
     * 显示确认购买对话框。
     */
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
        // The message and OK text are applied after show on every call.
        mConfirmBuyDialog.show();
        mConfirmBuyDialog.setMessage(R.string.confirm_buy_course);
        mConfirmBuyDialog.setButtonOkText(getString(R.string.buy));
    }

    /**
     * Compares against the price currently shown, coupon included. For example, text "45" with
     * balance 40 opens the recharge page without a dialog, while balance 45 shows the
     * confirmation.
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
     * Always starts from the full diamond price, not the last shown price, so picking another
     * coupon replaces the old one instead of stacking. Any type containing "coupon_discount" takes
     * the discount branch, and other types leave the price full with the initial coupon text while
     * still recording the coupon id.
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
             // The value is read on a ten-point scale: "8.5" gives 0.85, so price 99 becomes 84.15
             // and rounds up to 85. An unparseable value keeps the factor at 1.0 and the full
             // price.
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
                // A cash value is subtracted directly; if it cannot be parsed the price stays
                // unchanged, but the label text is still updated.
                retMoney=retMoney - Integer.parseInt(bean.getCouponValue());
            }catch (NumberFormatException ex){
                GZUtils.outPrintln("优惠券数字格式化异常！！！");
                ex.printStackTrace();
            }
            retCouponText=HtmlCompat.fromHtml(getString(R.string.html_format_select_diamond
                    ,bean.getCouponValue()), HtmlCompat.FROM_HTML_MODE_COMPACT);
        }
        // Keeps the price at least 1: a cash value of 30 on price 20 gives -10, which is shown as
        // 1.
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
        // Only result code 102 carries a coupon, stored under the CouponBean class name; the
        // request code is not checked.
        if(resultCode== 102){
            CouponBean bean=(CouponBean)data.getSerializableExtra(CouponBean.class.getName());
            calMoney(bean);
        }
    }

}
