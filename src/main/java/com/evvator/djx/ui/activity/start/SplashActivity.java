/*
 * Runs the startup screen. On first use a privacy dialog must be accepted before permissions are
 * requested. Once the four permissions are granted, it locates the device, fetches a splash image
 * for the area code and counts down on the skip button before routing. showPage chooses the guide
 * when the cached version code differs from the installed one, then home if logged in, otherwise
 * login. mTimeHandler drives both the countdown and the skip action, and values carried by a view
 * intent or a push extra are forwarded only to the home screen.
 */
package com.evvator.djx.ui.activity.start;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.share.ShareManager;
import com.share.TargetRef;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.evvator.djx.R;
import com.evvator.djx.ZYApplication;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.outset.SplashParam;
import com.evvator.djx.bean.push.PushReceiveBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.outset.SplashModel;
import com.evvator.djx.support.compat.CompatUtil;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.PermissionNameMap;
import com.evvator.djx.support.utils.map.LocationBean;
import com.evvator.djx.support.utils.map.LocationUtil;
import com.evvator.djx.support.utils.map.SimpleLocationListener;
import com.evvator.djx.support.utils.system.SystemUtil;
import com.evvator.djx.ui.activity.HomeActivity;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.login.LoginActivity;
import com.evvator.djx.ui.dialog.AgreementDialog;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;

import java.util.List;

import retrofit2.Call;

/**
 * <p>Title:SplashActivity </p>
 *
 * <p>Description: 开机画面</p>
 */
public class SplashActivity extends BaseActivity {
    /**
     * Set to the installed version code in initComponent; it is carried in arg2 of every timer and
     * skip message and finally reaches showPage.
     */
    private int mVersionCode=1;
    private Button mBtnSkip;
    private ImageView mImgWelcome;
    private Call mSplashInfoCall;
    /**
     * Filled by getHtmlPageData from the launch URI's query; setWebPassInfo forwards them only
     * when both are non-empty.
     */
    private String mWebPassType,mWebPassFkId;//网页传递参数

    private final int MESSAGE_WHAT_SKIP=10;
    private final int MESSAGE_WHAT_TIME=1;
    private final int STOP_TIME_SEC=5;//停留时间
    /**
     * For ticks, arg1 counts elapsed seconds and arg2 carries the version code. Example: the first
     * tick has arg1 1, so the button shows 4; each following tick adds 1 a second later until arg1
     * reaches 5, which shows 0 and routes, five seconds after the splash request finished.
     */
    private Handler mTimeHandler=new Handler(){
        public void handleMessage(Message msg) {
            // Ticks still queued once the activity is finishing are dropped, so the handler does
            // not route a second time.
            if (isFinishing()){//页面被销毁
                return;
            }
            // A skip routes at once and leaves the button text alone.
            if (msg.what==MESSAGE_WHAT_SKIP){
                showPage(msg.arg2);
                return;
            }
            int time=STOP_TIME_SEC-msg.arg1;
            mBtnSkip.setText(getString(R.string.format_skip,time));
            if (msg.arg1==STOP_TIME_SEC){
                showPage(msg.arg2);
            }else {
                int nextSec=msg.arg1+1;
                Message message=new Message();
                message.arg1=nextSec;
                message.arg2=msg.arg2;
                message.what=MESSAGE_WHAT_TIME;
                sendMessageDelayed(message,1000);
            }
        }
    };


    @Override
    public boolean enableImmerseStatusBar() {//这里不沉溺式顶部栏
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        if (CompatUtil.isNeedCompat8(getApplicationContext()))
            CompatUtil.setFullScreen(true,this);

        mVersionCode= GZUtils.getVersionCode(getApplicationContext());
        mImgWelcome=bindView(R.id.img_welcome);
        mBtnSkip=bindView(R.id.btn_skip);
        // Stays hidden until the location step ends; the click handler is attached only after
        // permissions are granted.
        mBtnSkip.setVisibility(View.GONE);
        // On first use, permissions are requested only after the agreement is accepted; otherwise
        // they are requested straight away.
        if (isFirstUse()){
            showPrivacyAgreementDialog();
        }else {
            startPermission();
        }
        // The launch link is read here so its values are ready whenever showPage builds the home
        // intent.
        getHtmlPageData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the home screen is already visible, routing happens at once, with a freshly read
        // version code, and no countdown is used.
        if (isHomeActivityStarted()){
            showPage(GZUtils.getVersionCode(getApplicationContext()));
        }
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    public void onBackPressed() {//拦截返回键

    }

    //--------------------------------------------------------隐私协议同意框------------------------------------
    private AgreementDialog mPrivacyAgreementDialog=null;
    private void showPrivacyAgreementDialog(){
        if (mPrivacyAgreementDialog==null){
            mPrivacyAgreementDialog=new AgreementDialog(this,false);
            mPrivacyAgreementDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener(){
                @Override
                public void onOK() {
                    // Acceptance is recorded before permissions are requested, so later launches
                    // take the other branch in initComponent.
                    getAppCacheControl().setFirstUse();
                    startPermission();
                }
                @Override
                public void onCancel() {
                    myFinish();
                }
            });
        }
        // The dialog and its listener are built once and reused, but the texts are set again after
        // every show.
        mPrivacyAgreementDialog.show();
        mPrivacyAgreementDialog.setButtonOkText(getString(R.string.agree));
        mPrivacyAgreementDialog.setButtonCancelText(getString(R.string.reject));
        mPrivacyAgreementDialog.setTitle(getString(R.string.privacy_agreement_title));
        mPrivacyAgreementDialog.setMessage(getString(R.string.privacy_agreement_message));
    }







    //--------------------------------------------------权限申请--------------------------------------------------------------
    private PermissionListener permissionListener =new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            // 1001 matches the request code passed in startPermission; results for any other code
            // are ignored.
            if (requestCode==1001){
                mBtnSkip.setText(getString(R.string.format_skip,STOP_TIME_SEC));
                mBtnSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击跳过
                        // Pending ticks are removed so that the countdown stops once the skip
                        // message takes over.
                        mTimeHandler.removeMessages(MESSAGE_WHAT_TIME);
                        Message message= mTimeHandler.obtainMessage();
                        message.arg2=mVersionCode;
                        message.what=MESSAGE_WHAT_SKIP;
                        mTimeHandler.sendMessage(message);
                        cancelHttpRequest(mSplashInfoCall);
                    }
                });
                hideNavigationBar();
                // When home is visible, initData has already routed, so location, the splash
                // request and the push setup are all skipped.
                if (isHomeActivityStarted()) return; //首页activity是否已经启动

                //启动定位
                LocationUtil.getInstance(getApplicationContext()).startOnceLocation(new SimpleLocationListener() {
                    private String adCode;

                    @Override
                    public void onLocationSuccess(LocationBean locationBean) {
                        setLocationBean(locationBean);
                        // adCode keeps its null start unless a success arrives, and
                        // onLocationFinish passes whatever it holds to the request.
                        adCode=locationBean.getAdcode();
                    }

                    @Override
                    public void onLocationFinish() {
                        // The skip button becomes usable only from this point, and the splash
                        // request starts here with the captured area code, which may be null.
                        mBtnSkip.setVisibility(View.VISIBLE);
                        httpGetSplashInfo(adCode);
                    }
                });

                //初始化极光服务
                initJPush();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode==1001){//权限申请不通过
                // Denied names are joined with a leading space before the first and 、 before each
                // later one, so two denials give " A、B" between the fixed message parts.
                String titlePermission="";
                if (!GZUtils.isEmptyCollection(deniedPermissions)){
                    PermissionNameMap nameMap=PermissionNameMap.getInstance();
                    for (String permission : deniedPermissions) {
                        String cnName=nameMap.getPermissionCHName(permission);
                        if (TextUtils.isEmpty(titlePermission)){
                            titlePermission+=" "+cnName;
                        }else {
                            titlePermission+="、"+cnName;
                        }
                    }
                }

                final GeneralDialog dialog =new GeneralDialog(SplashActivity.this);
                dialog.show();
                dialog.setTitle(getString(R.string.get_permission));
                dialog.setMessage(getString(R.string.need_permission)+titlePermission+getString(R.string.can_not_run));
                dialog.setButtonOkText(getString(R.string.go_setting));
                // Every button, going to settings included, finishes the splash, so the app has to
                // be started again after granting.
                dialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
                    @Override
                    public void onOK() {
                        CompatUtil.toAppSettingPage(getApplicationContext());
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onFlexible(View view) {
                        finish();
                    }
                });
            }
        }
    };
    //开启申请权限申请并处理权限回调
    private void startPermission(){
        // All four permissions are asked for in one request, and the outcome arrives in
        // permissionListener under code 1001.
        AndPermission.with(this)
                .requestCode(1001)
                .permission(Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(permissionListener)
                .start();
    }

    //---------------------------------------------------请求开机页面类容------------------------------------------------------
    private void httpGetSplashInfo(String adCode){
        // Without a network, no countdown is started: the login screen opens directly and the
        // splash finishes.
        if(!SystemUtil.checkNetState(getApplicationContext())){
            myStartActivity(LoginActivity.class);
            delayedFinish();
            showShortToast(getString(R.string.error_network));
            return;
        }
        SplashParam param=new SplashParam(adCode);
        HttpHelper helper= getHttpHelper();
        mSplashInfoCall=helper.getRequestApis().getSplashInfo(param);
        helper.asyncCall(mSplashInfoCall, new OnSimpleHttpStateListener<SplashModel>() {
            @Override
            public void onSuccess(Call call, SplashModel body) {
                SplashModel.SplashBean bean= body.getData();
                // Success only swaps the welcome image; the countdown is started from onFinish,
                // not here.
                GZUtils.displayImage(getCurrentActivity(),bean.getImageUrl(),mImgWelcome, GZUtils.ImageLoadState.WELCOME);
            }

            @Override
            public void onFailure(Call call, HttpErrorBean errorBean) {

            }

            @Override
            public boolean onFinish() {
                // The first tick arrives after one second with arg1 set to 1; mTimeHandler
                // schedules the rest.
                sendTimeMessage(1000);
                return isFinishing();
            }
        });
    }

    //------------------------------------------------------业务逻辑-----------------------------------------------------------
    private boolean isFirstLaunchVersion(int currentVersion){
        // Any difference from the cached code counts as a new version, whether higher or lower.
        int cacheVersion=getAppCacheControl().getVersionCode();
        return cacheVersion!=currentVersion;
    }

    //是否在本设备第一次使用
    private boolean isFirstUse(){
        return getAppCacheControl().isFirstUse();
    }

    private void showPage(int versionCode){
        // Guards against routing twice, since a skip, the end of the countdown and initData can
        // each call this.
        if (isFinishing()) return;
        Intent intent=new Intent();
        // A version change takes priority over login state, and only the home route receives the
        // link and push extras.
        if(isFirstLaunchVersion(versionCode)){
            intent.setClass(getApplicationContext(), GuideActivity.class);
        }else if (isLogin()){
            intent.setClass(getApplicationContext(),HomeActivity.class);
            setWebPassInfo(intent);
            setPushPassInfo(intent);
        }else {
            intent.setClass(getApplicationContext(),LoginActivity.class);
        }
        myStartActivity(intent);
        delayedFinish();
    }


    //发送延时跳转页面消息
    private void sendTimeMessage(long delayed){
        if (isFinishing()) return;
        Message message=mTimeHandler.obtainMessage();
        // arg1 starts at 1, the first elapsed second, because MESSAGE_WHAT_TIME is 1; a delay
        // below 1 sends the tick at once.
        message.arg1=MESSAGE_WHAT_TIME;
        message.arg2=mVersionCode;
        message.what=MESSAGE_WHAT_TIME;
        if (delayed<1){
            mTimeHandler.sendMessage(message);
        }else {
            mTimeHandler.sendMessageDelayed(message,delayed);
        }

    }

    //----------------------------------------------极光服务------------------------------------
    private void initJPush(){
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());
    }

    //------------------------------------------------处理html网页传递信息---------------------------------------
    private void getHtmlPageData(){
        Intent intent=getIntent();
        if (intent == null){
            return;
        }
        // Only view intents are read for a URI; other launches leave both link fields null.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            mWebPassType=uri.getQueryParameter(ShareManager.ShareKeys.typeKey);
            mWebPassFkId=uri.getQueryParameter(ShareManager.ShareKeys.fkIdKey);
        }
    }
    private void setWebPassInfo(Intent nextIntent){
        if (!TextUtils.isEmpty(mWebPassType)&&!TextUtils.isEmpty(mWebPassFkId)){
            TargetRef ref=new TargetRef(mWebPassType,mWebPassFkId);
            nextIntent.putExtra(TargetRef.class.getName(),ref);
        }
    }
    private void setPushPassInfo(Intent nextIntent){
        // The push payload from the launch intent is copied under the same key, and nothing is
        // added when it is absent.
        PushReceiveBean pushReceiveBean= (PushReceiveBean) getIntent().getSerializableExtra(PushReceiveBean.class.getName());
        if (pushReceiveBean!=null){
            nextIntent.putExtra(PushReceiveBean.class.getName(),pushReceiveBean);
        }
    }

    //--------------------------------------------首页启动判断----------------------------------
    private boolean isHomeActivityStarted(){
        // A missing application object is treated as home not started.
        ZYApplication application= (ZYApplication) getApplication();
        if (application==null){
            return false;
        }
        return application.getHomeVisible();
    }
}
