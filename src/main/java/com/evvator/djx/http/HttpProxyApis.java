/*
 * Sends a user's own account actions to the server through one shared HttpHelper. These actions
 * are editing the profile, collecting courses and lives, following teachers, banning users in a
 * live room and granting room admin. Each toggle method rejects an empty id with a failure Toast,
 * builds a state event and a request param, then picks the add or remove endpoint from its
 * boolean. The call goes to HttpHelper.asyncCall with an OnSimpleHttpStateListener wrapper. That
 * wrapper fills in the event's result, posts it on the default EventBus and only then forwards to
 * the caller's optional listener, so subscribers learn the outcome even when no listener is
 * passed.
 */
package com.evvator.djx.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evvator.djx.R;
import com.evvator.djx.bean.collect.LiveCollectBean;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.collect.CollectCourseParam;
import com.evvator.djx.bean.http.param.collect.CollectLiveParam;
import com.evvator.djx.bean.http.param.live.LiveRoomAdminParam;
import com.evvator.djx.bean.http.param.live.LiveRoomBanParam;
import com.evvator.djx.bean.http.param.live.LiveRoomUnBanParam;
import com.evvator.djx.bean.http.param.user.EditUserInfoParam;
import com.evvator.djx.bean.http.param.user.FocusParam;
import com.evvator.djx.bean.teacher.BaseTeacherBean;
import com.evvator.djx.event.live.LiveAdminStateEvent;
import com.evvator.djx.event.live.LiveBanStateEvent;
import com.evvator.djx.event.other.CourseCollectStateEvent;
import com.evvator.djx.event.other.FocusStateEvent;
import com.evvator.djx.event.other.LiveCollectStateEvent;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.model.base.BaseModel;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 类描述：代理类，用户专属
 */
public class HttpProxyApis {
    /**
     * Double-checked lazy init; volatile ensures another thread never sees a half-built instance.
     * The first caller's application Context is kept for the life of the process and later Contexts are
     * ignored.
     */
    private static volatile HttpProxyApis mInstance;
    /**
     * Set once in the constructor and used by every toggle method to get the request API and run
     * the call; editUserInfo looks the helper up again instead.
     */
    private HttpHelper mHttpHelper;
    /**
     * Application Context used for every string resource and Toast in this class.
     */
    private Context mContext;

    public static HttpProxyApis getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HttpProxyApis.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering the monitor.
                if (mInstance == null) {
                    mInstance = new HttpProxyApis(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Holds the application Context of the given one, so every getString and Toast below resolves against it.
     */
    private HttpProxyApis(Context context) {
        // Using the application Context keeps the process-wide singleton from holding on to an
        // Activity that the first caller may have passed.
        mContext = context.getApplicationContext();
        mHttpHelper = HttpHelper.getInstance(mContext);
    }

    /**
     * 修改用户(个人)资料
     */
    public void editUserInfo(EditUserInfoParam param, OnHttpStateListener<BaseModel> listener) {
        // A null param fails at once with an empty HttpErrorBean and a null Call; onStart and
        // onFinish are not called on this path, so UI that waits on onFinish must also react to
        // onFailure.
        if (param == null) {
            if (listener != null) {
                listener.onFailure(null, new HttpErrorBean());
            }
            return;
        }
        ParamUtil instance = ParamUtil.getInstance(mContext.getApplicationContext());
        // Each non-null field of the param becomes a form part, and a field whose value is a path
        // to an existing file is uploaded as an image part.
        RequestBody requestBody = instance.createImageTextBody(param);
        // Null here means the param had no non-null fields, which is reported the same way as a
        // null param.
        if (requestBody == null) {
            if (listener != null) {
                listener.onFailure(null, new HttpErrorBean());
            }
            return;
        }
        // Looked up through HttpHelper.getInstance with the application Context rather than read
        // from the mHttpHelper field.
        HttpHelper httpHelper = HttpHelper.getInstance(mContext.getApplicationContext());
        Call<BaseModel> call = httpHelper.getRequestApis().editUsrInfo(requestBody);
        // The caller's listener is handed over directly, so unlike the toggle methods below no
        // EventBus event is posted for a profile edit.
        httpHelper.asyncCall(call, listener);
    }

    /**
     * 收藏, 取消收藏课程
     *
     * @param courseId  课程ID
     * @param isCollect 是否收藏
     * @param bean      课程本身,随收藏状态事件一起发送
     * @param listener  回调
     */
    public void setCollect(String courseId, final boolean isCollect, CourseBean bean, final OnHttpStateListener<BaseModel> listener) {
        // A null or empty courseId never reaches the server: a Toast names the failed action (add
        // or remove), and the listener gets no callback at all, not even onStart.
        if (TextUtils.isEmpty(courseId)) {
            String msg = isCollect ? mContext.getString(R.string.fail_add_collect) : mContext.getString(R.string.fail_delete_collect);
            Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // Built with success false and made final so the anonymous callbacks can fill it in; one
        // event object is posted once per request, after its result fields are set.
        final CourseCollectStateEvent event = new CourseCollectStateEvent(courseId, isCollect, false, bean);
        CollectCourseParam param = new CollectCourseParam(courseId);
        Call<BaseModel> call;
        // isCollect only chooses between addCollect and deleteCollect; both branches wrap the
        // listener in the same way.
        if (isCollect) {
            call = mHttpHelper.getRequestApis().addCollect(param);
            mHttpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onSuccess(Call<BaseModel> call, BaseModel data) {
                    // The event is posted before the caller's onSuccess runs, so EventBus
                    // subscribers delivered on the posting thread already see the new state when
                    // the listener is called.
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onSuccess(call, data);
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, HttpErrorBean error) {
                    event.setSuccess(false);
                    // error.getMessage() is read without a null check, so this path expects
                    // asyncCall to pass a non-null HttpErrorBean on failure.
                    event.setMessage(error.getMessage());
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onFailure(call, error);
                    }
                }

                @Override
                public boolean onFinish() {
                    if (listener != null) {
                        return listener.onFinish();
                    }
                    return super.onFinish();
                }
            });
        } else {
            // Removal path: same event posting and listener forwarding as the add path, sent to
            // deleteCollect.
            call = mHttpHelper.getRequestApis().deleteCollect(param);
            mHttpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onSuccess(Call<BaseModel> call, BaseModel data) {
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onSuccess(call, data);
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, HttpErrorBean error) {
                    event.setSuccess(false);
                    event.setMessage(error.getMessage());
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onFailure(call, error);
                    }
                }

                @Override
                public boolean onFinish() {
                    if (listener != null) {
                        return listener.onFinish();
                    }
                    return super.onFinish();
                }
            });
        }
    }

    /**
     * 直播收藏,取消收藏
     *
     * @param liveId    直播ID
     * @param isCollect 是否收藏
     * @param bean      直播本身,随收藏状态事件一起发送
     * @param listener  回调
     */
    public void setLiveCollect(String liveId, final boolean isCollect, LiveCollectBean bean, final OnHttpStateListener<BaseModel> listener) {
        // Same guard and flow as setCollect, but with a CollectLiveParam, the live collect
        // endpoints and a LiveCollectStateEvent carrying the LiveCollectBean.
        if (TextUtils.isEmpty(liveId)) {
            String msg = isCollect ? mContext.getString(R.string.fail_add_collect): mContext.getString(R.string.fail_delete_collect);
            Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // Starts as a failed result and is completed in exactly one of onSuccess or onFailure
        // before posting.
        final LiveCollectStateEvent event = new LiveCollectStateEvent(liveId, isCollect, false, bean);
        CollectLiveParam param = new CollectLiveParam(liveId);
        Call<BaseModel> call;
        if (isCollect) {
            // Add path; the callbacks below match the removal branch line for line apart from the
            // endpoint.
            call = mHttpHelper.getRequestApis().addLiveCollect(param);
            mHttpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onSuccess(Call<BaseModel> call, BaseModel data) {
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onSuccess(call, data);
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, HttpErrorBean error) {
                    event.setSuccess(false);
                    event.setMessage(error.getMessage());
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onFailure(call, error);
                    }
                }

                @Override
                public boolean onFinish() {
                    if (listener != null) {
                        return listener.onFinish();
                    }
                    return super.onFinish();
                }
            });
        } else {
            // Removal path for a live, sent to deleteLiveCollect.
            call = mHttpHelper.getRequestApis().deleteLiveCollect(param);
            mHttpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onSuccess(Call<BaseModel> call, BaseModel data) {
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onSuccess(call, data);
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, HttpErrorBean error) {
                    event.setSuccess(false);
                    event.setMessage(error.getMessage());
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onFailure(call, error);
                    }
                }

                @Override
                public boolean onFinish() {
                    if (listener != null) {
                        return listener.onFinish();
                    }
                    return super.onFinish();
                }
            });
        }
    }

    /**
     * 关注,取消关注老师
     *
     * @param teacherId 老师ID
     * @param isFocus   是否关注
     * @param bean      老师实体,随关注状态事件一起发送
     * @param listener  回调
     */
    public <T extends BaseTeacherBean> void setFocus(String teacherId, final boolean isFocus, T bean, final OnHttpStateListener<BaseModel> listener) {
        // An empty teacherId shows the follow or unfollow failure Toast and returns without any
        // callback.
        if (TextUtils.isEmpty(teacherId)) {
            String msg = isFocus ? mContext.getString(R.string.fail_add_focus) : mContext.getString(R.string.fail_delete_focus);
            Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // The method is generic over the teacher bean so the posted FocusStateEvent carries the
        // caller's exact BaseTeacherBean subclass to its subscribers.
        final FocusStateEvent<T> event = new FocusStateEvent<>(teacherId, isFocus, false, bean);
        FocusParam param = new FocusParam(teacherId);

        Call<BaseModel> call;
        if (isFocus) {
            // isFocus chooses addFocus or deleteFocus; the two branches differ only in the
            // endpoint and in the status set on success.
            call = mHttpHelper.getRequestApis().addFocus(param);
            mHttpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onSuccess(Call<BaseModel> call, BaseModel data) {
                    event.setSuccess(true);
                    // Status 1 is set only when a follow succeeds; onFailure leaves status as it
                    // was when the event was built, so subscribers should read success before
                    // status.
                    event.setStatus(1);
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onSuccess(call, data);
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, HttpErrorBean error) {
                    event.setSuccess(false);
                    // The server's failure message rides on the event so subscribers can show it
                    // without a listener.
                    event.setMessage(error.getMessage());
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onFailure(call, error);
                    }
                }

                @Override
                public boolean onFinish() {
                    if (listener != null) {
                        return listener.onFinish();
                    }
                    return super.onFinish();
                }
            });
        } else {
            call = mHttpHelper.getRequestApis().deleteFocus(param);
            mHttpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onSuccess(Call<BaseModel> call, BaseModel data) {
                    event.setSuccess(true);
                    // A successful unfollow sets status 0, the counterpart of the 1 set on follow.
                    event.setStatus(0);
                    EventBus.getDefault().post(event);
                    if (listener != null) {
                        listener.onSuccess(call, data);
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, HttpErrorBean error) {
                    event.setSuccess(false);
                    event.setMessage(error.getMessage());
                    EventBus.getDefault().post(event);
                    if (listener != null) {
                        listener.onFailure(call, error);
                    }
                }

                @Override
                public boolean onFinish() {
                    if (listener != null) {
                        return listener.onFinish();
                    }
                    return super.onFinish();
                }
            });
        }
    }

    /**
     * 禁用,取消禁用某一个直播间
     *
     * @param isBan      是否禁用(true禁用,false取消禁用)
     * @param liveRoomId 直播房间ID
     * @param userId     用户ID
     * @param banTime    禁言时长
     * @param listener   回调
     */
    public void setLiveBan(boolean isBan, String liveRoomId, String userId, int banTime, final boolean isShowToast, final OnHttpStateListener<BaseModel> listener) {
        // Both the room id and the user id are required; if either is null or empty the ban or
        // unban failure Toast is shown and no request or callback follows.
        if (TextUtils.isEmpty(liveRoomId) || TextUtils.isEmpty(userId)) {
            String msg = isBan ? mContext.getString(R.string.fail_ban): mContext.getString(R.string.fail_unBan);
            Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // Carries isBan so subscribers can tell a ban result from an unban result; the message is
        // filled only on failure.
        final LiveBanStateEvent event = new LiveBanStateEvent(isBan, liveRoomId, userId);
        Call<BaseModel> call;
        if (isBan) {
            // banTime is sent only when banning; the unban param below holds just the user and the
            // room.
            LiveRoomBanParam param = new LiveRoomBanParam(userId, liveRoomId, banTime);
            call = mHttpHelper.getRequestApis().banLiveRoom(param);
            mHttpHelper
                    .asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
                        @Override
                        public void onStart() {
                            if (listener != null) {
                                listener.onStart();
                            }
                        }

                        @Override
                        public void onSuccess(Call<BaseModel> call, BaseModel data) {
                            event.setSuccess(true);
                            EventBus.getDefault().post(event);

                            if (listener != null) {
                                listener.onSuccess(call, data);
                            }

                            // The success Toast comes after the event and the listener, and only
                            // when isShowToast is set; the early-return Toast for empty ids
                            // ignores isShowToast.
                            if (isShowToast) {
                                String msg = mContext.getString(R.string.success_ban);
                                Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseModel> call, HttpErrorBean error) {
                            event.setSuccess(false);
                            event.setMessage(error.getMessage());
                            EventBus.getDefault().post(event);

                            if (listener != null) {
                                listener.onFailure(call, error);
                            }

                            if (isShowToast) {
                                // Prefers the server's message and falls back to the generic ban
                                // failure text when that message is null or empty.
                                String msg = TextUtils.isEmpty(error.getMessage()) ? mContext.getString(R.string.fail_ban) : error.getMessage();
                                Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public boolean onFinish() {
                            if (listener != null) {
                                return listener.onFinish();
                            }
                            return super.onFinish();
                        }
                    });
        } else {
            // Unban path: same ordering of event, listener and optional Toast, using the unban
            // endpoint and unban texts.
            LiveRoomUnBanParam param = new LiveRoomUnBanParam(userId, liveRoomId);
            call = mHttpHelper.getRequestApis().unBanLiveRoom(param);
            mHttpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onSuccess(Call<BaseModel> call, BaseModel data) {
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onSuccess(call, data);
                    }

                    if (isShowToast) {
                        String msg = mContext.getString(R.string.success_unBan);
                        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, HttpErrorBean error) {
                    event.setSuccess(false);
                    event.setMessage(error.getMessage());
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onFailure(call, error);
                    }

                    if (isShowToast) {
                        // Falls back to the generic unban failure text only when the server gave
                        // no message.
                        String msg = TextUtils.isEmpty(error.getMessage()) ? mContext.getString(R.string.fail_unBan) : error.getMessage();
                        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public boolean onFinish() {
                    if (listener != null) {
                        return listener.onFinish();
                    }
                    return super.onFinish();
                }
            });
        }
    }

    /**
     * 授权,取消授权 房间管理员
     *
     * @param isAdmin    是否管理
     * @param liveRoomId 房间ID
     * @param userId     用户ID
     * @param isShowToast 是否显示Toast
     * @param listener   回调
     */
    public void setLiveAdmin(boolean isAdmin, String liveRoomId, String userId, final boolean isShowToast, final OnHttpStateListener<BaseModel> listener) {
        // Only the room id is checked before the request; userId goes into the event and the param
        // as given.
        if (TextUtils.isEmpty(liveRoomId)) {
            String msg = isAdmin ? mContext.getString(R.string.fail_admin) : mContext.getString(R.string.fail_un_admin);
            Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }

        // Argument order differs from LiveBanStateEvent: here userId comes before liveRoomId.
        final LiveAdminStateEvent event = new LiveAdminStateEvent(isAdmin, userId, liveRoomId);
        // The same param object is sent to both the insert and the delete endpoint, since granting
        // and revoking need the same two ids.
        LiveRoomAdminParam param = new LiveRoomAdminParam(userId, liveRoomId);
        Call<BaseModel> call;
        if (isAdmin) {
            call = mHttpHelper.getRequestApis().insertAdminLiveRoom(param);
            mHttpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onSuccess(Call<BaseModel> call, BaseModel data) {
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onSuccess(call, data);
                    }

                    // Shown only when isShowToast is true and after subscribers and the listener
                    // have been told of the result.
                    if (isShowToast) {
                        String msg = mContext.getString(R.string.success_admin);
                        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, HttpErrorBean error) {
                    event.setSuccess(false);
                    event.setMessage(error.getMessage());
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onFailure(call, error);
                    }

                    if (isShowToast) {
                        // The server's message wins over the generic grant failure text whenever
                        // it is non-empty.
                        String msg = TextUtils.isEmpty(error.getMessage()) ? mContext.getString(R.string.fail_admin) : error.getMessage();
                        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public boolean onFinish() {
                    if (listener != null) {
                        return listener.onFinish();
                    }
                    return super.onFinish();
                }
            });
        } else {
            // Revoke path: mirrors the grant path with deleteAdminLiveRoom and the revoke texts.
            call = mHttpHelper.getRequestApis().deleteAdminLiveRoom(param);
            mHttpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onSuccess(Call<BaseModel> call, BaseModel data) {
                    event.setSuccess(true);
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onSuccess(call, data);
                    }

                    if (isShowToast) {
                        String msg = mContext.getString(R.string.success_un_admin);
                        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, HttpErrorBean error) {
                    event.setSuccess(false);
                    event.setMessage(error.getMessage());
                    EventBus.getDefault().post(event);

                    if (listener != null) {
                        listener.onFailure(call, error);
                    }

                    if (isShowToast) {
                        // Falls back to the generic revoke failure text when the server message is
                        // null or empty.
                        String msg = TextUtils.isEmpty(error.getMessage()) ? mContext.getString(R.string.fail_un_admin) : error.getMessage();
                        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public boolean onFinish() {
                    if (listener != null) {
                        return listener.onFinish();
                    }
                    return super.onFinish();
                }
            });
        }
    }
}
