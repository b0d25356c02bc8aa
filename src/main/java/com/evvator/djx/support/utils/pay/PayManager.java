/*
 * Drives in-app payments through the WeChat Pay and Alipay SDKs: it asks the app's server to
 * create an order, hands the returned order data to the chosen SDK, and reports each stage to one
 * optional OnPayStateListener. For WeChat, payWeiXin fetches a signed order, startPayWX sends a
 * PayReq and registers a broadcast receiver, and the result code later arrives as a broadcast that
 * is mapped to onFinishPay or onFailPay. For Alipay, payAli fetches an order string, runs the
 * blocking PayTask.payV2 on a new thread, and posts the result map to a main-looper handler that
 * parses it. mOrderId is cleared at the start of each payment and copied into success results, so
 * it is null there unless setOrderId is called before the result arrives.
 */
package com.evvator.djx.support.utils.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.pay.PayParam;
import com.evvator.djx.http.HeaderUtil;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.pay.DiamondOrderAliModel;
import com.evvator.djx.model.pay.DiamondOrderWXModel;
import com.evvator.djx.support.helper.JSONHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.pay.ali.AuthResult;
import com.evvator.djx.support.utils.pay.ali.PayResult;
import com.evvator.djx.support.utils.pay.bean.AliPayErrorBean;
import com.evvator.djx.support.utils.pay.bean.AliPayResultBean;
import com.evvator.djx.support.utils.pay.bean.BasePayErrorBean;
import com.evvator.djx.support.utils.pay.bean.BasePayResultBean;
import com.evvator.djx.support.utils.pay.bean.WXPayErrorBean;
import com.evvator.djx.support.utils.pay.bean.WXPayRequestBean;
import com.evvator.djx.support.utils.pay.bean.WXPayResultBean;

import java.util.Map;

import retrofit2.Call;

// 支付处理类
public class PayManager {

    /**
     * Supplies context, strings and the SDK host for every call, and is the object the result
     * receiver is registered on, so it must stay alive until a WeChat result is received.
     */
    private Activity mActivity = null;
    /**
     * Ignores other actions; a missing result extra defaults to -1, which onWXPayResultCallBack
     * handles the same as WX_PAY_FAIL.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WX_ACTION_PAY_RESULT)) {
                int resultCode = intent.getIntExtra(WX_PAY_RESULT_CODE, -1);
                onWXPayResultCallBack(resultCode);
                // Unregisters itself after the first matching broadcast, so each WeChat payment
                // has to register it again, which startPayWX does.
                mActivity.unregisterReceiver(payResultReceiver);
            }
        }
    };

    public PayManager(Activity activity) {
        this.mActivity = activity;
    }

    //------------------------- WX Pay start-----------------------------
    private final int WX_PAY_SUCCESS = 0; // 微信支付_支付成功
    private final int WX_PAY_FAIL = -1; // 微信支付_支付失败
    private final int WX_PAY_CANCEL = -2; // 微信支付_支付取消
    /**
     * Public and static, and overwritten by payWeiXin with the app id of each fetched order, so
     * its value follows the most recent WeChat order.
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Action and extra key that the sender of the WeChat result broadcast must use for the
     * receiver above to see the code.
     */
    public static final String WX_ACTION_PAY_RESULT = "wxPayResult";
    public static final String WX_PAY_RESULT_CODE = "wxPayResultCode";
    /**
     * Written only by setOrderId and cleared by resetOrderId at the start of payWeiXin and payAli.
     */
    private String mOrderId;
    /**
     * Holds the pending WeChat order from startPayWX until a success result, whose timestamp is
     * taken from it before it is cleared.
     */
    private WXPayRequestBean mWXOrder = null;

    private HttpHelper getHttpHelper(){
        return HttpHelper.getInstance(mActivity.getApplicationContext());
    }

    /**
     * Registers the order's own app id with the SDK and copies its seven fields into the PayReq
     * unchanged; a null order sends nothing and registers no receiver.
     */
    private void startPayWX(WXPayRequestBean order) {
        if (order == null) {
            return;
        }

        String appId = order.getAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
        api.registerApp(appId);

        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = order.getPartnerId();
        request.prepayId = order.getPrepayId();
        request.packageValue = order.getPackageValue();
        request.nonceStr = order.getNonceStr();
        request.timeStamp = order.getTimeStamp();
        request.sign = order.getSign();
        api.sendReq(request);

        // Registered after sendReq because the result only comes back later, as a broadcast once
        // the user leaves the WeChat screen.
        registerWXPayResultReceiver();
    }

    /**
     * paymentSorceName is sent to the server in a PayParam; callbacks follow the order
     * onCreatingOrder, then onSuccessCreateOrder or onFailCreateOrder, then the payment result.
     */
    public void payWeiXin(String paymentSorceName) {

        // When the package "com.tencent.mm" is not installed only a toast is shown; no listener
        // callback fires and the order id is left untouched.
        boolean isInstallWx = GZUtils.isInstallApp(mActivity.getApplicationContext(), "com.tencent.mm");
        if (!isInstallWx) {
            Toast.makeText(mActivity.getApplicationContext(), mActivity.getString(R.string.no_app_weixin), Toast.LENGTH_LONG).show();
            return;
        }
        // Cleared so a success from this payment never carries the id set for an earlier one.
        resetOrderId();
        // 向服务端获取订单id
        if (mOnPayStateListener != null) {
            mOnPayStateListener.onCreatingOrder(BasePayResultBean.PayType.WeiXin);
        }
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getDiamondOrderWX(new PayParam(paymentSorceName)),
                new OnSimpleHttpStateListener<DiamondOrderWXModel>() {
                    @Override
                    public void onSuccess(Call call, DiamondOrderWXModel diamondOrderWXModel) {
                        // An empty data field is reported with onFailCreateOrder, the same as an
                        // HTTP failure, and no payment is started.
                        WXPayRequestBean orderBean = diamondOrderWXModel.getData();
                        if (orderBean == null) {
                            if (mOnPayStateListener != null) {
                                mOnPayStateListener.onFailCreateOrder();
                            }
                            return;
                        }
                        if (mOnPayStateListener != null) {
                            mOnPayStateListener.onSuccessCreateOrder(BasePayResultBean.PayType.WeiXin);
                        }

                        mWXOrder = orderBean;
                        WX_APP_ID = mWXOrder.getAppId();
                        startPayWX(mWXOrder);
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean bean) {
                        if (mOnPayStateListener != null) {
                            mOnPayStateListener.onFailCreateOrder();
                        }
                    }
                });
    }

    /**
     * From API 33 (TIRAMISU) the receiver is registered as not exported, so only broadcasts sent
     * from within this app reach it; earlier versions use the overload without that flag.
     */
    private void registerWXPayResultReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WX_ACTION_PAY_RESULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(payResultReceiver, intentFilter);
        }
    }

    /**
     * Maps 0 to onFinishPay, -1 and -2 to onFailPay; any other code produces no callback.
     */
    private void onWXPayResultCallBack(int code) {
        switch (code) {
            case WX_PAY_SUCCESS:
                if (mOnPayStateListener != null) {
                    // A success with no pending order, such as a repeated broadcast after mWXOrder
                    // was cleared, is dropped without a callback.
                    if (mWXOrder == null) {
                        return;
                    }
                    WXPayResultBean payResultBean = new WXPayResultBean();
                    payResultBean.setOrderId(getOrderId());
                    // The order timestamp is a string in seconds and is converted to milliseconds,
                    // e.g. "1500000000" gives 1500000000000L; a non-numeric string makes parseLong
                    // throw NumberFormatException.
                    payResultBean.setTimestamp(Long.parseLong(mWXOrder.getTimeStamp()) * 1000l);

                    mOnPayStateListener.onFinishPay(payResultBean);
                    mWXOrder = null;
                }
                break;
            case WX_PAY_FAIL:
                if (mOnPayStateListener != null) {
                    // The error code is the result code as text, "-1", with the localized fail
                    // message.
                    WXPayErrorBean error = new WXPayErrorBean(String.valueOf(WX_PAY_FAIL), mActivity.getString(R.string.fail_pay));
                    mOnPayStateListener.onFailPay(error);
                }
                break;
            case WX_PAY_CANCEL:
                if (mOnPayStateListener != null) {
                    // A cancel is also reported through onFailPay, told apart only by the code
                    // "-2" and the cancel message.
                    WXPayErrorBean error = new WXPayErrorBean(String.valueOf(WX_PAY_CANCEL), mActivity.getString(R.string.cancel_pay));
                    mOnPayStateListener.onFailPay(error);
                }
                break;
        }
    }

    //-----------------------------WX Pay End--------------------------

    //-----------------------------AliPay Start--------------------------
    private final String ALI_APP_ID_RELEASE = "YOUR_ALI_APP_ID_RELEASE"; // 支付宝_RELEASE_APP_ID
    private final String ALI_RSA2_PRIVATE_RELEASE = ""; // 支付宝_RELEASE_RSA2_PRIVATE_KEY(商户私钥)

    private final String ALI_APP_ID_DEBUG = "YOUR_ALI_APP_ID_DEBUG"; // 支付宝_DEBUG_APP_ID
    private final String ALI_RSA2_PRIVATE_DEBUG = "YOUR_ALI_RSA2_PRIVATE_KEY_DEBUG"; // 支付宝_DEBUG_RSA2_PRIVATE_KEY(商户私钥)

    /**
     * Message.what values for mAliHandler, offset from 100: a pay result is 101, an auth result
     * 102.
     */
    private final int HEAD_ALI_FLAG = 100;
    private final int ALI_FLAG_PAY = HEAD_ALI_FLAG + 1;
    private final int ALI_FLAG_AUTH = HEAD_ALI_FLAG + 2;

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    private class AliPayRunnable implements Runnable {
        /**
         * The order string from the server body, passed as is to payV2.
         */
        private String orderInfo = null;

        public AliPayRunnable(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        /**
         * Must run off the main thread because payV2 blocks until the Alipay flow ends; the lock
         * is on this runnable, and payAli creates a new one per payment.
         */
        @Override
        public void run() {
            PayTask alipay = null;
            synchronized (this) {
                alipay = new PayTask(mActivity);

                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result map is posted to the main-looper handler so listener callbacks run on
                // the UI thread.
                Message msg = new Message();
                msg.what = ALI_FLAG_PAY;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        }
    }

    private Handler mAliHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_FLAG_PAY: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。{@link PayResult}的同步回调结果不可信，仅做结果展示用
                     */
                    String resultStr = payResult.getResult();

                    // Only status "9000" counts as success; an empty result string, or JSON that
                    // fails to parse, leaves the listener with neither callback.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (!TextUtils.isEmpty(resultStr)) {
                            try {
                                AliPayResultBean bean = JSONHelper.getInstance().fromJson(resultStr, AliPayResultBean.class);
                                if (mOnPayStateListener != null) {
                                    bean.setOrderId(getOrderId());
                                    mOnPayStateListener.onFinishPay(bean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        String errorMsg = TextUtils.isEmpty(payResult.getMemo()) ? mActivity.getString(R.string.fail_pay) : payResult.getMemo();
                        // Any other status, including "8000", goes to onFailPay with the status as
                        // its code and the memo as message, or the localized fail text when the
                        // memo is empty.
                        if (mOnPayStateListener != null) {
                            AliPayErrorBean error = new AliPayErrorBean(resultStatus, errorMsg);
                            mOnPayStateListener.onFailPay(error);
                        }
                    }
                    break;
                }
                case ALI_FLAG_AUTH: {

                    // Auth results are parsed here but lead to no listener callback in either
                    // case.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，授权结果目前不做处理
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * True only when the header channel equals the name of HeaderUtil.Channel.offline.
     */
    private boolean isSandbox() {
        String channel = HeaderUtil.getInstance(mActivity.getApplicationContext()).getChannel();
        return HeaderUtil.Channel.offline.toString().equals(channel);
    }

    /**
     * Same order flow as payWeiXin, but with no installed-app check; paySource is sent to the
     * server in a PayParam.
     */
    public void payAli(String paySource) {
        resetOrderId();
        // 向服务端获取订单信息
        if (mOnPayStateListener != null) {
            mOnPayStateListener.onCreatingOrder(BasePayResultBean.PayType.Ali);
        }
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getDiamondOrderAli(new PayParam(paySource)),
                new OnSimpleHttpStateListener<DiamondOrderAliModel>() {
                    @Override
                    public void onSuccess(Call call, DiamondOrderAliModel diamondOrderAliModel) {
                        DiamondOrderAliModel.OrderBean orderBean = diamondOrderAliModel.getData();
                        if (orderBean == null) {
                            if (mOnPayStateListener != null) {
                                mOnPayStateListener.onFailCreateOrder();
                            }
                            return;
                        }
                        if (mOnPayStateListener != null) {
                            mOnPayStateListener.onSuccessCreateOrder(BasePayResultBean.PayType.Ali);
                        }

                        // The body field is the complete order string that payV2 consumes.
                        String order = orderBean.getBody();
                        AliPayRunnable payRunnable = new AliPayRunnable(order);
                        // A new thread for each payment, since payV2 blocks until the user
                        // completes or leaves the Alipay flow.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean bean) {
                        if (mOnPayStateListener != null) {
                            mOnPayStateListener.onFailCreateOrder();
                        }
                    }
                });
    }
    //-----------------------------AliPay End--------------------------

    public String getOrderId() {
        return mOrderId;
    }

    /**
     * The only way mOrderId becomes non-null; a success result carries whatever id is set when the
     * result is handled.
     */
    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public void resetOrderId() {
        this.mOrderId = null;
    }

    /**
     * Every callback site null-checks this, so payments also run with no listener; replacing it
     * mid-payment redirects the outcome to the new one.
     */
    private OnPayStateListener mOnPayStateListener = null;
    private final int PAY_TYPE_WX = 2;
    private final int PAY_TYPE_ALI = 3;

    public void setOnPayStateListener(OnPayStateListener onPayStateListener) {
        mOnPayStateListener = onPayStateListener;
    }

    /**
     * After onSuccessCreateOrder, at most one of onFinishPay or onFailPay follows.
     */
    public interface OnPayStateListener {
        void onCreatingOrder(BasePayResultBean.PayType payType); // 创建订单 - 开始

        void onSuccessCreateOrder(BasePayResultBean.PayType payType); // 创建订单 - 成功

        void onFailCreateOrder(); // 创建订单 - 失败

        void onFinishPay(BasePayResultBean resultBean);

        void onFailPay(BasePayErrorBean errorBean);
    }
}
