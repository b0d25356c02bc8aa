/*
 * Persists app state in one preferences file through LocalStorageUtil: the first-use flag, version
 * code, push registration ID, token, device ID, logged user name, user info, search history, video
 * play positions and the last update-check time. A single lazily created instance wraps the
 * context passed on the first call. Most entries use a fixed key. The two video histories build
 * their key with assembleKey and add the logged user's phone from ConstantValue.userInfoBean, so
 * each user reads only their own history. Setters that take objects or strings ignore null or
 * empty input, so clearing an entry needs the matching remove method.
 */
package com.evvator.djx.support.cache;

import android.content.Context;
import android.text.TextUtils;

import com.evvator.djx.bean.persistence.spf.VideoPlayHistory;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.support.constant.ConstantValue;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.LocalStorageUtil;
import com.evvator.djx.ui.activity.base.BaseSearchActivity;

import java.util.Map;

public class AppCacheControl {

    /**
     * Joins key parts in assembleKey, giving keys such as COURSE_VIDEO_HISTORY-12-phone.
     */
    private final String SEPARATE = "-";

    /**
     * Name of the single preferences file that every entry here is stored in.
     */
    private final String FILE_NAME_APP_CACHE = "appCache";

    private final String KEY_FIRST_USE = "firstUse";
    private final String KEY_VERSION_CODE = "versionCode";
    private final String KEY_USER_INFO = "userInfo";
    private final String KEY_LOGGED_USER_NAME = "loggedUserName";
    //搜索页面搜索历史
    private final String KEY_SEARCH_HISTORY = "searchHistory";
    private final String KEY_JPUSH_REGISTRATION_ID = "REGISTRATION_ID";
    private final String KEY_APP_TOKEN = "APP_TOKEN";
    private final String KEY_DEVICE_ID = "DEVICE_ID";
    private final String KEY_LAST_CHECK_APP_UPDATE_TIME = "lastCheckAppUpdateTime";
    //课程视频记忆
    private final String KEY_COURSE_VIDEO_HISTORY = "COURSE_VIDEO_HISTORY";
    //通用视频记忆
    private final String KEY_GLOBAL_VIDEO_HISTORY = "GLOBAL_VIDEO_HISTORY";

    private Context mContext;

    /**
     * Shared instance; it keeps the context from whichever caller asked first, and context
     * arguments on later calls are ignored.
     */
    private static AppCacheControl mInstance;

    private AppCacheControl(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check keeps two threads from each building one.
     */
    public static AppCacheControl getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppCacheControl.class) {
                if (mInstance == null) {
                    mInstance = new AppCacheControl(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Joins the non-empty parts with SEPARATE and skips null or empty ones; no parts gives an
     * empty string. Parts (COURSE_VIDEO_HISTORY, 12, empty) go i=0 "COURSE_VIDEO_HISTORY", i=1
     * "-12", i=2 skipped, giving COURSE_VIDEO_HISTORY-12, which is the key shared when no user is
     * set.
     */
    private String assembleKey(String... keys) {
        if (keys == null || keys.length == 0) {
            return "";
        }
        String key = "";
        for (int i = 0, m = keys.length; i < m; i++) {
            String tmp = keys[i];
            if (TextUtils.isEmpty(tmp)) {
                continue;
            }
            if (i > 0) {
                tmp = SEPARATE + tmp;
            }
            key += tmp;
        }
        return key;
    }


    /**
     * 首次使用
     */
    public boolean isFirstUse() {
        // The stored flag means "already used", so this returns its negation: false once
        // setFirstUse writes true. After removeFirstUse, the result depends on what
        // getBooleanPreferences returns for a missing key.
        return !LocalStorageUtil.getBooleanPreferences(mContext, FILE_NAME_APP_CACHE, KEY_FIRST_USE);
    }

    public void setFirstUse() {
        LocalStorageUtil.saveBooleanPreferences(mContext, FILE_NAME_APP_CACHE, KEY_FIRST_USE, true);
    }

    public void removeFirstUse() {
        LocalStorageUtil.removePreferences(mContext, FILE_NAME_APP_CACHE, KEY_FIRST_USE);
    }

    /**
     * 缓存版本
     */
    public void removeVersionCode() {
        LocalStorageUtil.removePreferences(mContext, FILE_NAME_APP_CACHE, KEY_VERSION_CODE);
    }

    /**
     * 缓存版本
     */
    public void setVersionCode(int versionCode) {
        LocalStorageUtil.saveIntPreferencesNoEncode(mContext, FILE_NAME_APP_CACHE, KEY_VERSION_CODE,
                versionCode);
    }

    public int getVersionCode() {
        return LocalStorageUtil.getIntPreferences(mContext, FILE_NAME_APP_CACHE, KEY_VERSION_CODE);
    }

    /**
     * JPush极光推送配置
     */
    public void setJPushRegistrationID(String registrationID) {
        // An empty ID is dropped and any stored ID stays; clearing goes through
        // removeJPushRegistrationID. setAppToken, setDeviceId and setLoggedUserName follow the
        // same rule.
        if (TextUtils.isEmpty(registrationID)) {
            return;
        }
        LocalStorageUtil.saveStringPreferences(mContext, FILE_NAME_APP_CACHE, KEY_JPUSH_REGISTRATION_ID, registrationID);
    }

    public String getJPushRegistrationID() {
        return LocalStorageUtil.getStringPreferences(mContext, FILE_NAME_APP_CACHE, KEY_JPUSH_REGISTRATION_ID);
    }

    public void removeJPushRegistrationID() {
        LocalStorageUtil.removePreferences(mContext, FILE_NAME_APP_CACHE, KEY_JPUSH_REGISTRATION_ID);
    }

    /**
     * 保存用户token
     */
    public void setAppToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        LocalStorageUtil.saveStringPreferences(mContext, FILE_NAME_APP_CACHE, KEY_APP_TOKEN, token);
    }

    /**
     * 获取用户token
     */
    public String getAppToken() {
        return LocalStorageUtil.getStringPreferences(mContext, FILE_NAME_APP_CACHE, KEY_APP_TOKEN);
    }

    /**
     * 删除用户token
     */
    public void removeAppToken() {
        LocalStorageUtil.removePreferences(mContext, FILE_NAME_APP_CACHE, KEY_APP_TOKEN);
    }

    /**
     * 保存DeviceID
     */
    public void setDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        LocalStorageUtil.saveStringPreferences(mContext, FILE_NAME_APP_CACHE, KEY_DEVICE_ID, deviceId);
    }

    /**
     * 获取用户DeviceID
     */
    public String getDeviceId() {
        return LocalStorageUtil.getStringPreferences(mContext, FILE_NAME_APP_CACHE, KEY_DEVICE_ID);
    }

    /**
     * 删除用户DeviceID
     */
    public void removeDeviceId() {
        LocalStorageUtil.removePreferences(mContext, FILE_NAME_APP_CACHE, KEY_DEVICE_ID);
    }


    /**
     * 保存登录用户名
     */
    public void setLoggedUserName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        LocalStorageUtil.saveStringPreferences(mContext, FILE_NAME_APP_CACHE, KEY_LOGGED_USER_NAME, name);
    }

    /**
     * 获取登录用户名
     */
    public String getLoggedUserName() {
        return LocalStorageUtil.getStringPreferences(mContext, FILE_NAME_APP_CACHE, KEY_LOGGED_USER_NAME);
    }

    /**
     * 删除登录用户名
     */
    public void removeLoggedUserName() {
        LocalStorageUtil.removePreferences(mContext, FILE_NAME_APP_CACHE, KEY_LOGGED_USER_NAME);
    }

    /**
     * 保存用户信息
     */
    public void setUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }
        // Stored under one fixed key, not scoped per user, so saving replaces whatever user info
        // was there before.
        LocalStorageUtil.savePreferencesObject(mContext, FILE_NAME_APP_CACHE, KEY_USER_INFO, userInfoBean);
    }

    /**
     * 获取用户信息
     */
    public UserInfoBean getUserInfo() {
        return LocalStorageUtil.getPreferencesObjectValue(mContext, FILE_NAME_APP_CACHE, KEY_USER_INFO, UserInfoBean.class);
    }

    /**
     * 删除用户信息
     */
    public void removeUserInfo() {
        LocalStorageUtil.removePreferences(mContext, FILE_NAME_APP_CACHE, KEY_USER_INFO);
    }


    /**
     * 通用视频记忆设置
     */
    public void setGlobalVideoHistory(VideoPlayHistory videoPlayHistoryBean) {
        if (videoPlayHistoryBean == null) {
            return;
        }
        // Keyed by the current user's phone, for example GLOBAL_VIDEO_HISTORY-123; with no logged
        // user the flag is empty and the key is just GLOBAL_VIDEO_HISTORY. Reads and removes only
        // find the entry while the same user is set.
        String key = assembleKey(KEY_GLOBAL_VIDEO_HISTORY, getUserFlag());
        LocalStorageUtil.savePreferencesObject(mContext, FILE_NAME_APP_CACHE, key, videoPlayHistoryBean);
    }

    public VideoPlayHistory getGlobalVideoHistory() {
        String key = assembleKey(KEY_GLOBAL_VIDEO_HISTORY, getUserFlag());
        return LocalStorageUtil.getPreferencesObjectValue(mContext, FILE_NAME_APP_CACHE, key, VideoPlayHistory.class);
    }

    public void removeGlobalVideoHistory() {
        String key = assembleKey(KEY_GLOBAL_VIDEO_HISTORY, getUserFlag());
        LocalStorageUtil.removePreferences(mContext, FILE_NAME_APP_CACHE, key);
    }

    /**
     * 课程视频记忆存在
     */
    public void setVideoHistory(VideoPlayHistory videoPlayHistoryBean) {
        if (videoPlayHistoryBean == null) {
            return;
        }
        // The course ID comes from the history itself, so getVideoHistory and removeVideoHistory
        // must pass that same ID, with the same user set, to reach this key; an empty course ID is
        // skipped and gives COURSE_VIDEO_HISTORY-phone.
        String key = assembleKey(KEY_COURSE_VIDEO_HISTORY, videoPlayHistoryBean.getCourseId(), getUserFlag());
        LocalStorageUtil.savePreferencesObject(mContext, FILE_NAME_APP_CACHE, key, videoPlayHistoryBean);
    }

    public VideoPlayHistory getVideoHistory(String courseId) {
        String key = assembleKey(KEY_COURSE_VIDEO_HISTORY, courseId, getUserFlag());
        return LocalStorageUtil.getPreferencesObjectValue(mContext, FILE_NAME_APP_CACHE, key, VideoPlayHistory.class);
    }

    public void removeVideoHistory(String courseId) {
        String key = assembleKey(KEY_COURSE_VIDEO_HISTORY, courseId, getUserFlag());
        LocalStorageUtil.removePreferences(mContext, FILE_NAME_APP_CACHE, key);
    }


    /**
     * 保存搜索历史
     */
    public void setSearchHistory(Map<String, BaseSearchActivity.ISearch> searchQueryStr) {
        // A map that GZUtils.isEmptyMap reports as empty is not saved and the previous history
        // stays; removeSearchHistory clears it.
        if (GZUtils.isEmptyMap(searchQueryStr)) {
            return;
        }
        LocalStorageUtil.savePreferencesObject(mContext, FILE_NAME_APP_CACHE, KEY_SEARCH_HISTORY, searchQueryStr);
    }

    /**
     * 获取搜索历史
     */
    public Map<String, BaseSearchActivity.ISearch> getSearchHistory() {
        return LocalStorageUtil.getPreferencesObjectValue(mContext, FILE_NAME_APP_CACHE, KEY_SEARCH_HISTORY, Map.class);
    }

    public void removeSearchHistory() {
        LocalStorageUtil.removePreferences(mContext, FILE_NAME_APP_CACHE, KEY_SEARCH_HISTORY);
    }


    public void setLastCheckAppUpdateTime(long time) {
        LocalStorageUtil.saveLongPreferencesNoEncode(mContext, FILE_NAME_APP_CACHE, KEY_LAST_CHECK_APP_UPDATE_TIME, time);
    }

    public long getLastCheckAppUpdateTime() {
        return LocalStorageUtil.getLongPreferences(mContext, FILE_NAME_APP_CACHE, KEY_LAST_CHECK_APP_UPDATE_TIME);
    }

    /**
     * True when strictly more than seven days, 7 × 86,400,000 = 604,800,000 ms, have passed since
     * the stored time; exactly that gap gives false. This stays true until
     * setLastCheckAppUpdateTime records a newer time.
     */
    public boolean isEnableCheckAppUpdate() {
        long lastCheckAppUpdateTime = getLastCheckAppUpdateTime();
        long now = System.currentTimeMillis();
        //间隔超过7天
        return now - lastCheckAppUpdateTime > 604800000L;
    }

    /**
     * The per-user part of video history keys: the phone of ConstantValue.userInfoBean, or empty
     * when no user or phone is set, which assembleKey then drops.
     */
    private String getUserFlag() {
        if (ConstantValue.userInfoBean == null) {
            return "";
        }
        String phone = ConstantValue.userInfoBean.getPhone();
        return phone == null ? "" : phone;
    }
}
