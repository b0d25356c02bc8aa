/*
 * Ends the user's session: logOut opens the login screen, posts a CloseAllPageEvent carrying the
 * login activity's class name, deletes the cached user info, nulls ConstantValue.userInfoBean,
 * resets the request headers and logs out of the chatroom, in that order. One shared instance
 * holds the Context given to the first getInstance call.
 */
package com.evvator.djx.support.utils.manager;

import android.content.Context;
import android.content.Intent;

import com.im.helper.lib.ChatroomKit;
import com.evvator.djx.event.other.CloseAllPageEvent;
import com.evvator.djx.http.HeaderUtil;
import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.support.constant.ConstantValue;
import com.evvator.djx.ui.activity.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户退出工具类
 */
public class UserStateUtil {

    /**
     * Set once from the first getInstance caller; contexts passed on later calls are ignored.
     */
    private Context mContext;
    private static UserStateUtil mInstance;

    // 单例
    public static UserStateUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (UserStateUtil.class) {
                if (mInstance == null) {
                    mInstance = new UserStateUtil(context);
                }
            }
        }
        return mInstance;
    }

    // 构造方法
    private UserStateUtil(Context context) {
        this.mContext = context;
    }

    /**
     * 跳转到登录页面，关闭所有其他界面，并清除本地缓存信息
     */
    public void logOut() {
        // 跳转到登录页面
        myStartActivity(LoginActivity.class);
        // 关闭此时处于打开状态的其他页面
        EventBus.getDefault().post(new CloseAllPageEvent(LoginActivity.class.getName()));
        // 清除本地缓存信息
        AppCacheControl.getInstance(getApplicationContext()).removeUserInfo();
        // ConstantValue中缓存userInfo清空
        ConstantValue.userInfoBean = null;
        // 重置请求头
        HeaderUtil.getInstance(getApplicationContext()).resetHeader();
        // 聊天室退出登录
        ChatroomKit.logout();
    }

    /**
     * 打开activity (MyStartActivity)
     * @param activityClass 待打开的activity .class
     */
    public void myStartActivity(Class activityClass) {
        // 判空
        if (activityClass == null) {
            // A null class is ignored silently, so no page is opened.
            return;
        }
        // 打开页面
        Intent intent = new Intent(mContext.getApplicationContext(), activityClass);
        // The new-task flag lets startActivity work when mContext is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 获取全局的Context上下文
     */
    private Context getApplicationContext() {
        // Used by logOut so the cache and header singletons receive the application context rather
        // than the stored context itself.
        return mContext.getApplicationContext();
    }
}
