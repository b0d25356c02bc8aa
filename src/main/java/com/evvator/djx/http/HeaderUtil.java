/*
 * Builds and caches the header map that HttpHelper's interceptor copies onto every request, behind
 * one process-wide instance. getHeaders fills the map from the app version, the device, the cached
 * device id, the push registration id and the logged-in user's token. The setters write single
 * entries into that same map. resetHeader empties it, so the next getHeaders call fills it again
 * from scratch.
 */
package com.evvator.djx.http;

import android.content.Context;
import android.text.TextUtils;

import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.support.constant.ConstantValue;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.system.SystemUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 请求头数据，大部分都是从缓存中获取，设备唯一标识
 * 第一次请求时生成@headers集合并缓存起来，之后直接返回
 */
public class HeaderUtil {

    public static final String JSON_UTF8 = "application/json;charset=UTF-8";
    /**
     * Read without the lock on the fast path and written inside it, so volatile lets other threads
     * see the finished instance.
     */
    private static volatile HeaderUtil mInstance;
    private final String PLATFORM = "android";
    private AppCacheControl mAppCacheControl;
    private Context mContext = null;
    /**
     * One map shared by every caller of the single instance, and returned by reference from
     * getHeaders.
     */
    private Map<String, String> mHeaders = new HashMap<>();

    private HeaderUtil(Context context) {
        mContext = context;
        mAppCacheControl = AppCacheControl.getInstance(mContext);
    }
    /**
     * The context passed on the first call is kept for the life of the process, and later
     * arguments are ignored.
     */
    public static HeaderUtil getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HeaderUtil.class) {
                if (mInstance == null) {
                    mInstance = new HeaderUtil(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取请求头
     *
     * @return
     */
    public Map<String, String> getHeaders() {
        // This block puts seven keys, but HeaderKeys has eight values, so the early return fires
        // only after setAdcode has also added device_adcode. Until then, every call reads all
        // values again, and a cookie put by setCookie is overwritten by the stored token.
        if (mHeaders.size() >= HeaderKeys.values().length) {
            return mHeaders;
        }
        String appVersionName = GZUtils.formatNullString(GZUtils.getVersionName(mContext.getApplicationContext()));
        String deviceId = GZUtils.formatNullString(getDeviceId());
        String deviceVersion = SystemUtil.getSystemVersionName();
        String deviceModel = SystemUtil.getDeviceModel();
        String deviceRegistration = getJPushId();
        String cookie = getCookie();

        mHeaders.put(HeaderKeys.device_registration.toString(), deviceRegistration);
        mHeaders.put(HeaderKeys.cookie.toString(), cookie);
        mHeaders.put(HeaderKeys.app_version.toString(), appVersionName);
        mHeaders.put(HeaderKeys.device_model.toString(), deviceModel);
        mHeaders.put(HeaderKeys.device_type.toString(), PLATFORM);
        mHeaders.put(HeaderKeys.device_uuid.toString(), deviceId);
        mHeaders.put(HeaderKeys.device_version.toString(), deviceVersion);

        return mHeaders;
    }

    /**
     * 退出登录清空头部信息
     */
    public void resetHeader() {
        // This also drops device_adcode, so the cached early return in getHeaders stays off until
        // setAdcode is called again.
        mHeaders.clear();
    }

    /**
     * 获取设备uuid
     *
     * @return
     */
    public String getDeviceId() {
        // The first id from the system is stored, so later calls and later app runs reuse it as
        // long as the cache keeps it.
        String deviceId = mAppCacheControl.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SystemUtil.getDeviceId(mContext.getApplicationContext());
            mAppCacheControl.setDeviceId(deviceId);
        }
        return deviceId;
    }

    /**
     * 请求的Cookie
     *
     * @return
     */
    public String getCookie() {
        // This fills the static ConstantValue.userInfoBean from the cache as a side effect, so
        // other code reading that field sees the loaded user. With no stored user, the cookie is
        // an empty string.
        if (ConstantValue.userInfoBean == null) {
            ConstantValue.userInfoBean = AppCacheControl.getInstance(mContext).getUserInfo();
            if (ConstantValue.userInfoBean == null) {
                return "";
            }
        }

        String token = ConstantValue.userInfoBean.getToken();
        if (null == token) {
            token = "";
        }
        return token;
    }

    /**
     * jpush Id
     *
     * @return
     */
    private String getJPushId() {
        String jPushRegistrationID = mAppCacheControl.getJPushRegistrationID();
        if (null == jPushRegistrationID) {
            jPushRegistrationID = "";
        }
        return jPushRegistrationID;
    }

    /**
     * Each constant's toString is its name, and that name is used directly as the header name, so
     * renaming a constant changes what the server receives.
     */
    public enum HeaderKeys {
        app_version, device_type, device_model, device_uuid, device_version, cookie, device_registration, device_adcode
    }

    /**
     * A null or empty cookie leaves the current entry unchanged.
     */
    public void setCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        mHeaders.put(HeaderKeys.cookie.toString(), cookie);
    }

    /**
     * Null is stored as an empty string, so the entry still exists and counts toward the size
     * check in getHeaders.
     */
    public void setAdcode(String adcode) {
        if (null == adcode) {
            adcode = "";
        }
        mHeaders.put(HeaderKeys.device_adcode.toString(), adcode);
    }


    public String getAdcode() {
        return mHeaders.get(HeaderKeys.device_adcode.toString());
    }

    /**
     * The id is also saved through AppCacheControl, so a rebuild after resetHeader reads it back
     * through getJPushId.
     */
    public void setJPushId(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        mHeaders.put(HeaderKeys.device_registration.toString(), id);
        mAppCacheControl.setJPushRegistrationID(id);
    }

    /**
     * 获取版本渠道
     *
     * @return
     */
    public String getChannel() {
        // Reads the channel name from the application's meta-data under this key, through GZUtils.
        return GZUtils.getMetaData(mContext.getApplicationContext(), "UMENG_CHANNEL");
    }

    /**
     * 版本渠道
     */
    public enum Channel {
        offline
    }
}
