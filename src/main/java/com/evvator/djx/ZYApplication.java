/*
 * Sets up process-wide settings before any screen runs and tracks whether the home screen is
 * alive. onCreate reads the server URL, image host and an app key from manifest meta-data into
 * static config fields. It then restores the cached user into ConstantValue.userInfoBean,
 * registers activity lifecycle hooks and initialises the QNRTC environment. The home flag is set
 * from those hooks, while location and ready are plain holders written by other code.
 */
package com.evvator.djx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.im.helper.lib.utils.DataInterface;
import com.qiniu.droid.rtc.QNRTCEnv;
import com.evvator.djx.support.ConfigValue;
import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.support.constant.ConstantValue;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.map.LocationBean;
import com.evvator.djx.ui.activity.HomeActivity;

public class ZYApplication extends Application {

    private LocationBean location;
    private boolean homeVisible = false;
    private boolean ready = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Meta-data is read first so the static URLs and app key are set before the cached user is
        // loaded or any activity starts.
        initMetaData();
        loadUserInfo();
        registerLifecycleCallbacks();
        /** 初始化QNRTC */
        QNRTCEnv.init(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this);
    }

    private void initMetaData() {
        ConfigValue.BASE_URL = GZUtils.getMetaData(getApplicationContext(),"SERVER_ENV");
        DataInterface.appKey = GZUtils.getMetaData(getApplicationContext(), "RONG_CLOUD_APP_KEY");
        ConfigValue.IMAGE_HOST = GZUtils.getMetaData(getApplicationContext(), "IMAGE_HOST");
    }

    /**注册Activity生命周期管理*/
    private void registerLifecycleCallbacks(){
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The flag turns true when HomeActivity starts and false only when it is
                // destroyed, so it stays true while home sits stopped in the back stack.
                if(isHomeActivity(activity)){
                    setHomeVisible(true);
                }
                GZUtils.outPrintln("onActivityStarted-->"+activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if(isHomeActivity(activity)){
                    setHomeVisible(false);
                }
            }
        });
    }

    private void loadUserInfo(){
        ConstantValue.userInfoBean = AppCacheControl.getInstance(getApplicationContext()).getUserInfo();
        if(ConstantValue.userInfoBean != null){
            // A cached user without an IM token counts as logged out: the global is cleared and
            // the cache entry removed.
            if(TextUtils.isEmpty(ConstantValue.userInfoBean.getImToken())){
                ConstantValue.userInfoBean = null;
                AppCacheControl.getInstance(getApplicationContext()).removeUserInfo();
                return;
            }
            // The home grade fields start as copies of the profile grade name and value.
            ConstantValue.userInfoBean.setHomeGradeName(ConstantValue.userInfoBean.getGradeName());
            ConstantValue.userInfoBean.setHomeGradeValue(ConstantValue.userInfoBean.getGradeValue());
        }
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }



    private boolean isHomeActivity(Activity activity){
        if(activity == null)
            return false;
        // The class names must match exactly, so a subclass of HomeActivity does not count.
        if(HomeActivity.class.getName().equals(activity.getClass().getName())){
            return true;
        }
        return false;
    }

    public boolean getHomeVisible() {
        return homeVisible;
    }

    private void setHomeVisible(boolean homeVisible) {
        this.homeVisible = homeVisible;
    }

    public boolean getReady() {
        return ready;
    }

    /**
     * Nothing in this class sets ready; it only reports what callers stored.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
