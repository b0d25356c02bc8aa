/*
 * Runs the app's main screen, a bottom tab bar whose home, course, discover and my tabs, plus a
 * separate live button, each show one fragment through switchFragment. Each fragment is added once
 * under its URI as tag, then hidden and shown on later switches, so the current URI and fragment
 * fields always describe the visible page. initData starts the network receiver, analytics, the
 * streaming environment and the chat connection, then opens any page named by the launch intent
 * and checks for updates. It also asks the server whether live is open; the answer is stored on
 * the application and decides whether the live button is shown. onDestroy undoes the receiver and
 * chat setup.
 */
package com.evvator.djx.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.share.TargetRef;
import com.im.helper.lib.ChatroomKit;
import com.im.helper.lib.utils.DataInterface;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.push.PushReceiveBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.live.LiveSwitchModel;
import com.evvator.djx.receiver.NetStateReceiver;
import com.evvator.djx.support.helper.IntentHelper;
import com.evvator.djx.support.utils.AppUpdateUtil;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.message.RongMessageUtil;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.fragment.home.CourseFragment;
import com.evvator.djx.ui.fragment.home.DiscoverFragment;
import com.evvator.djx.ui.fragment.home.HomeFragment;
import com.evvator.djx.ui.fragment.home.LiveFragment;
import com.evvator.djx.ui.fragment.home.MyFragment;
import com.evvator.djx.widget.tab.GZBottomTabLayout;
import com.evvator.djx.widget.tab.GZTabItem;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import retrofit2.Call;

public class HomeActivity extends BaseListActivity {

    private GZBottomTabLayout mBottomTab;

    private FragmentManager mFragmentManager;
    /**
     * The fragment now visible; switchFragment hides it before showing the next one.
     */
    private Fragment mCurrentFragment;

    /**
     * URI of the visible page, which also serves as its fragment tag; null until the first
     * switchFragment call.
     */
    private String mCurrentPageURI;
    private View mBtnLive;
    /**
     * Counts failed live-switch requests and is never reset; five failures each schedule a retry,
     * and the sixth stops, so there are at most six requests.
     */
    private int mLiveSwitchRetryNum = 0;

    /**
     * 网络广播监听接收器
     */
    private NetStateReceiver mNetStateReceiver;

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mBottomTab = (GZBottomTabLayout) bindView(R.id.bottomTab);
        mFragmentManager = getSupportFragmentManager();
        initFragmentStack();
        // Stale restored fragments are removed first, so the home page added here is the only one
        // attached.
        switchFragment(HomeFragment.URI);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        mBtnLive = bindView(R.id.btn_live);

        mBottomTab.setOnTabItemSelectedListener(new GZBottomTabLayout.OnTabItemSelectedListener() {
            @Override
            public void onTabItemSelected(GZTabItem item) {
                switch (item.getId()) {
                    case R.id.navigation_bottom_home: { // 首页
                        switchFragment(HomeFragment.URI);
                        break;
                    }
                    case R.id.navigation_bottom_course: {//课程
                        switchFragment(CourseFragment.URI);
                        break;
                    }
                    case R.id.navigation_bottom_discover: {//发现
                        switchFragment(DiscoverFragment.URI);
                        break;
                    }
                    case R.id.navigation_bottom_my: {//我的
                        switchFragment(MyFragment.URI);
                        break;
                    }
                }
                // The live button sits outside the bottom tab layout, so choosing any tab must
                // deselect it by hand.
                mBtnLive.setSelected(false);

            }
        });

        mBottomTab.setOnTabItemReselectedListener(new GZBottomTabLayout.OnTabItemReselectedListener() {
            @Override
            public void onTabItemReselected(GZTabItem item) {

            }
        });

        mBtnLive.setOnClickListener(new View.OnClickListener() {// 直播
            @Override
            public void onClick(View v) {
                // A tap while live is already showing does nothing, so the tab selection is not
                // cleared for no reason.
                if (mBtnLive.isSelected())
                    return;

                // No bottom tab stays highlighted while the live page is shown.
                mBottomTab.clearSelection();
                mBtnLive.setSelected(true);
                switchFragment(LiveFragment.URI);
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        registerNetReceiver();

        initUM();
        setJPushTag();
        StreamingEnv.init(getApplicationContext());
        initRongIM();

        Intent intent = getIntent();
        handleHtmlPageData(intent);
        handlePushSkipPage(intent);
        checkAppUpdate();

        httpLiveSwitch();
    }

    /**
     * Fetches the live switch from the server; success stores it on the application and updates
     * the live views, and failure retries one second later within the retry limit.
     */
    public void httpLiveSwitch() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().liveSwitch(), new OnSimpleHttpStateListener<LiveSwitchModel>() {
            @Override
            public void onSuccess(Call call, LiveSwitchModel model) {
                LiveSwitchModel.LiveSwitchBean bean = model.getData();
                // With no data, the ready flag and the live views keep their current state.
                if (bean == null) return;

                // Any open value above zero enables live; for example, 1 gives true, and 0 gives
                // false.
                getMyApplication().setReady(bean.getOpen() > 0);
                initLiveState();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean errorBean) {
                mLiveSwitchRetryNum ++;
                if (mLiveSwitchRetryNum > 5) return;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        httpLiveSwitch();
                    }
                }, 1000);
            }

            @Override
            public boolean onFinish() {
                // Reports whether this activity is finishing.
                return isFinishing();
            }
        });
    }

    /**
     * Shows or hides the live button together with the shv and center_space views, so the bottom
     * bar keeps a matching layout; it needs mBtnLive bound in initListener.
     */
    private void initLiveState() {
        View stv = bindView(R.id.shv);
        View cSpace = bindView(R.id.center_space);

        if (getMyApplication().getReady()) {
            mBtnLive.setVisibility(View.VISIBLE);
            stv.setVisibility(View.VISIBLE);
            cSpace.setVisibility(View.VISIBLE);
        } else {
            mBtnLive.setVisibility(View.GONE);
            stv.setVisibility(View.GONE);
            cSpace.setVisibility(View.GONE);
        }
    }

    /**
     * 注册网络广播
     */
    private void registerNetReceiver() {
        // Registered once here and unregistered in onDestroy, so the two calls stay paired for
        // each activity instance.
        mNetStateReceiver = new NetStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetStateReceiver, intentFilter);
    }

    private void unRegisterNetReceiver() {
        unregisterReceiver(mNetStateReceiver);
    }

    /**
     * 初始化融云客户端
     */
    private void initRongIM() {
        UserInfoBean user = getUserInfo();
        // Without a user or an IM token, the chat client is neither initialised nor connected.
        if (user == null || TextUtils.isEmpty(user.getImToken())) {
            return;
        }

        ChatroomKit.init(getApplicationContext(), DataInterface.appKey);
        ChatroomKit.connect(user.getImToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                GZUtils.outPrintln("融云连接回调--onTokenIncorrect");
            }

            @Override
            public void onSuccess(String s) {
                GZUtils.outPrintln("融云连接回调--onSuccess-->" + s);
                // Reads the user again when the connection succeeds, returning if there is none,
                // and sets the chat identity from the checked user id, the nickname and the image
                // URL, with null strings passed through formatNullString first.
                UserInfoBean u = getUserInfo();
                if (u == null) return;

                UserInfo userInfo = new UserInfo(RongMessageUtil.checkUserId(u.getUserId()),
                        GZUtils.formatNullString(u.getNickname()), Uri.parse(GZUtils.formatNullString(u.getImageUrl())));
                ChatroomKit.setCurrentUser(userInfo);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                GZUtils.outPrintln("融云连接回调--onError-->" + errorCode);
            }

        });
    }

    /**
     * Removes every fragment the manager already holds, such as those restored after recreation;
     * commitNow finishes this at once, before switchFragment adds new fragments.
     */
    private void initFragmentStack() {
        List<Fragment> list = mFragmentManager.getFragments();
        if (list.size() > 0) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment fragment : list) {
                ft.remove(fragment);
            }
            ft.commitNow();
        }
    }

    /**
     * tab页面选择被修改
     */
    private void switchFragment(String uri) {
        // Switching to the page already shown is a no-op, so repeated selection neither re-adds
        // nor re-shows it.
        if (uri.equals(mCurrentPageURI)) return;
        mCurrentPageURI = uri;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mCurrentFragment != null) {
            // The outgoing fragment gets onPause and is hidden in the same transaction that shows
            // the new one.
            mCurrentFragment.onPause();
            transaction.hide(mCurrentFragment);
        }
        // Reuses a fragment already added under this tag; the branches below create one only when
        // none is found.
        mCurrentFragment = mFragmentManager.findFragmentByTag(uri);

        if (HomeFragment.URI.equals(uri)) {
            if (mCurrentFragment == null) {
                mCurrentFragment = new HomeFragment();
            }
        } else if (CourseFragment.URI.equals(uri)) {
            if (mCurrentFragment == null) {
                mCurrentFragment = new CourseFragment();
            }
        } else if (DiscoverFragment.URI.equals(uri)) {
            if (mCurrentFragment == null) {
                mCurrentFragment = new DiscoverFragment();
            }
        } else if (MyFragment.URI.equals(uri)) {
            if (mCurrentFragment == null) {
                mCurrentFragment = new MyFragment();
            }
        } else if (LiveFragment.URI.equals(uri)) {
            if (mCurrentFragment == null) {
                mCurrentFragment = new LiveFragment();
            }
        }

        // A new fragment is added under its URI as tag, so the next lookup for that URI finds it;
        // commitAllowingStateLoss lets a switch go through even after state is saved.
        if (mCurrentFragment.isAdded()) {
            transaction.show(mCurrentFragment);
        } else {
            transaction.add(R.id.main, mCurrentFragment, uri);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    /**
     * Time of the last back press that showed the exit toast; zero means none yet.
     */
    private long mExitTime = 0;
    private final long THRESHOLD_TIME = 2000;

    /**
     * Exits only on a second back press within 2000 ms; a press at 10000 ms shows the toast, a
     * press at 11500 ms (1500 ms later) exits, and a press at 12500 ms would show the toast again
     * and restart the window.
     */
    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - mExitTime <= THRESHOLD_TIME) {
            super.onBackPressed();
        } else {
            showShortToast(getString(R.string.re_press_exit));
            mExitTime = System.currentTimeMillis();
        }
    }

    /**
     * 检查app更新
     */
    private void checkAppUpdate() {
        AppUpdateUtil appUpdateUtil = new AppUpdateUtil(this);
        appUpdateUtil.httpCheckAppUpdate(false, null);
    }

    /**
     * Opens the page described by a TargetRef extra stored under its class name, and returns
     * whether one was present.
     */
    private boolean handleHtmlPageData(Intent intent) {
        if (intent == null) return false;

        TargetRef targetRef = (TargetRef) intent.getSerializableExtra(TargetRef.class.getName());
        if (targetRef == null)
            return false;

        IntentHelper.getInstance(getApplicationContext()).startPageForType(targetRef);
        return true;
    }

    private void setJPushTag() {

    }

    private void initUM() {
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", null, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Analytics catch uncaught exceptions only in non-debug builds.
        MobclickAgent.setCatchUncaughtExceptions(!isDebug());
        UMConfigure.setLogEnabled(false);
    }

    /**
     * Opens the page named by a PushReceiveBean extra stored under its class name, and returns
     * whether one was present.
     */
    private boolean handlePushSkipPage(Intent intent) {
        PushReceiveBean pushReceiveBean = (PushReceiveBean) intent.getSerializableExtra(PushReceiveBean.class.getName());
        if (pushReceiveBean == null)
            return false;
        IntentHelper.getInstance(getApplicationContext()).startPageForType(pushReceiveBean);
        return true;
    }

    /**
     * An intent delivered to the running activity gets the same page handling as the launch
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleHtmlPageData(intent);
        handlePushSkipPage(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissLoading();
    }

    /**
     * Releases sharing, logs out of the chat room kit and unregisters the network receiver set up
     * in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseShare();

        ChatroomKit.logout();
        unRegisterNetReceiver();
    }
}
