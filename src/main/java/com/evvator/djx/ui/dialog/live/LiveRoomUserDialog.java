/*
 * Shows a dialog for one live-room user with buttons to ban or unban them and, when the viewer is
 * the anchor, to appoint or remove them as admin. Callers set the live id, the user bean and the
 * anchor flag, then call show(), which labels the buttons from the bean's current ban and admin
 * status. A button click dismisses the dialog and toggles that status. Unbanning and admin changes
 * go straight to HttpProxyApis, while banning first opens a wheel dialog to pick a duration in
 * minutes. A successful admin change is also announced through RongMessageUtil.
 */
package com.evvator.djx.ui.dialog.live;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.live.LiveRoomUserInfoBean;
import com.evvator.djx.http.HttpProxyApis;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.support.utils.AlertUtils;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.message.RongMessageUtil;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralOneWheelDialog;

import java.util.LinkedHashMap;

import retrofit2.Call;

/**
 * 禁言、解禁，管理员操作
 */
public class LiveRoomUserDialog extends BaseAlertDialog {

    private String mLiveId = null;
    private ViewGroup mLayoutTitle = null;
    private TextView mTvTitle, mTvName;
    private Button mBtnBan, mBtnAdmin, mBtnCancel;
    private ImageView mImgHeader;
    private boolean mIsAnchor = false;
    private View mDividerAdmin;
    private LiveRoomUserInfoBean mRoomUserInfoBean;
    private LinkedHashMap<String, Integer> mMapBanDuration = null;
    GeneralOneWheelDialog mBanDurationDialog = null;

    /**
     * The back key and a touch outside both cancel this dialog.
     */
    public LiveRoomUserDialog(Context context) {
        super(context);

        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The one flag controls both back-key cancelling and cancelling by a touch outside.
     */
    public LiveRoomUserDialog(Context context, boolean touchOutside) {
        super(context);

        mAlertDialog.setCancelable(touchOutside);
        mAlertDialog.setCanceledOnTouchOutside(touchOutside);
    }

    @Override
    protected void initComponent(Window window) {
        if (window == null) {
            return;
        }

        AlertUtils.setAlertMarginLR(mAlertDialog, mContext, GZUtils.dp2px(mContext, 32));
        window.setContentView(R.layout.alert_live_room_user);

        mLayoutTitle = (ViewGroup) window.findViewById(R.id.layout_title);
        mTvTitle = (TextView) window.findViewById(R.id.tv_title);
        mTvName = (TextView) window.findViewById(R.id.tv_name);
        mImgHeader = (ImageView) window.findViewById(R.id.img_header);
        mBtnBan = (Button) window.findViewById(R.id.btn_ban);
        mBtnAdmin = (Button) window.findViewById(R.id.btn_admin);
        mBtnCancel = (Button) window.findViewById(R.id.btn_cancel);
        mDividerAdmin = window.findViewById(R.id.divider_admin);


        mBtnCancel.setOnClickListener(mClickListener);
        mBtnAdmin.setOnClickListener(mClickListener);
        mBtnBan.setOnClickListener(mClickListener);

        // The 32dp side margins set above apply in general. In a landscape activity, the window
        // width is instead fixed to 320dp.
        if (getAttachActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = GZUtils.dp2px(320);
            window.setAttributes(params);
        }
    }

    /**
     * setViewsState runs after super.show, so the labels reflect the bean set before this call. A
     * bean set later is not reflected until the next show().
     */
    public void show() {
        super.show();

        setViewsState();
    }

    /**
     * Built once on first use. Values are ban lengths in minutes (30, 60, 480 and 24 * 60 = 1440),
     * keyed by their display labels. LinkedHashMap keeps this insertion order for the wheel,
     * shortest first.
     */
    private LinkedHashMap<String, Integer> getBanDuration() {
        if (mMapBanDuration == null) {
            mMapBanDuration = new LinkedHashMap<>(4);
            mMapBanDuration.put(mContext.getString(R.string.format_minute, 30), 30);
            mMapBanDuration.put(mContext.getString(R.string.format_hour, 1), 60);
            mMapBanDuration.put(mContext.getString(R.string.format_hour, 8), 480);
            mMapBanDuration.put(mContext.getString(R.string.format_day, 1), 24 * 60);
        }
        return mMapBanDuration;
    }

    /**
     * The wheel dialog is reused across calls. The chosen entry's minute value is sent as a ban;
     * for example, picking the 8-hour label bans for 480 minutes.
     */
    private void showBanDurationDialog() {
        if (mBanDurationDialog == null) {
            mBanDurationDialog = new GeneralOneWheelDialog<String, Integer>(mContext);
            mBanDurationDialog.setData(getBanDuration());
            mBanDurationDialog.setOnWheelListener(new GeneralOneWheelDialog.OnWheelListener<String, Integer>() {
                @Override
                public void onFinish(String key, Integer value) {
                    httpSetBan(true, value);
                }
            });
        }

        mBanDurationDialog.show();
        mBanDurationDialog.setWheelTitle(mContext.getString(R.string.ban_duration));
    }

    /**
     * A ban status of 1 means banned, so the click unbans at once with duration 0. Otherwise a
     * duration must be picked first.
     */
    private void setBan() {
        boolean isBanTarget = !isBanCurrent();
        if (isBanTarget) {
            showBanDurationDialog();
        } else {
            httpSetBan(isBanTarget, 0);
        }
    }

    private void setAdmin() {
        boolean isAdminTarget = !isAdminCurrent();
        httpSetAdmin(isAdminTarget);
    }

    public void setIsAnchor(boolean isAnchor) {
        mIsAnchor = isAnchor;
    }

    public void setLiveId(String liveId) {
        mLiveId = liveId;
    }

    public void setRoomUserInfoBean(LiveRoomUserInfoBean bean) {
        mRoomUserInfoBean = bean;
    }

    /**
     * These setters use views found in initComponent, so they must only be called after it has
     * run.
     */
    public void setImageUrl(String url) {
        GZUtils.displayImage(mContext, url, mImgHeader, GZUtils.ImageLoadState.MY_HEADER);
    }

    public void setName(String name) {
        mTvName.setText(GZUtils.formatNullString(name));
    }

    /**
     * Null or empty text keeps the current label. When a bean is set, show() overwrites the ban
     * and admin labels anyway.
     */
    public void setButtonBanText(CharSequence text) {
        if (TextUtils.isEmpty(text))
            return;
        mBtnBan.setText(text);
    }

    public void setButtonAdminText(CharSequence text) {
        if (TextUtils.isEmpty(text))
            return;
        mBtnAdmin.setText(text);
    }

    public void setButtonCancelText(CharSequence text) {
        if (TextUtils.isEmpty(text))
            return;

        mBtnCancel.setText(text);
    }

    /**
     * Only null hides the title bar; an empty string shows the bar with no text.
     */
    public void setTitle(CharSequence title) {
        if (title == null) {
            mLayoutTitle.setVisibility(View.GONE);
        } else {
            mLayoutTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
    }


    /**
     * Without a bean, the buttons keep their layout defaults. The admin button and its divider
     * appear only for the anchor.
     */
    private void setViewsState() {
        if (mRoomUserInfoBean == null) {
            return;
        }

        String str;

        //禁言按钮
        if (mRoomUserInfoBean.getBanStatus() == 1) {
            str = mContext.getString(R.string.live_unBan);
        } else {
            str = mContext.getString(R.string.live_ban);
        }
        mBtnBan.setText(str);

        //管理按钮
        int visibility = mIsAnchor ? View.VISIBLE : View.GONE;
        mBtnAdmin.setVisibility(visibility);
        mDividerAdmin.setVisibility(visibility);

        if (mRoomUserInfoBean.getAdminStatus() == 1) {
            str = mContext.getString(R.string.live_admin_unAppoint);
        } else {
            str = mContext.getString(R.string.live_admin_appoint);
        }
        mBtnAdmin.setText(str);
    }

    /**
     * Requires mLiveId and the bean to be set. A null listener is passed, so nothing here reacts
     * to the result.
     */
    private void httpSetBan(boolean isBan, int banDuration) {
        HttpProxyApis.getInstance(getApplicationContext())
                .setLiveBan(isBan, mLiveId, mRoomUserInfoBean.getUserId(), banDuration, true, null);
    }

    /**
     * isAdmin is final so the success callback can send the matching admin message. Failures are
     * ignored here.
     */
    private void httpSetAdmin(final boolean isAdmin) {
        HttpProxyApis.getInstance(getApplicationContext())
                .setLiveAdmin(isAdmin, mLiveId, mRoomUserInfoBean.getUserId(), true, new OnSimpleHttpStateListener<BaseModel>() {
                    @Override
                    public void onSuccess(Call<BaseModel> call, BaseModel m) {
                        //发送管理员-会话消息
                        RongMessageUtil.sendAdminMessage(isAdmin, mRoomUserInfoBean);
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, HttpErrorBean error) {

                    }
                });
    }


    /**
     * Every click, including cancel, runs its action and then dismisses this dialog. As a result,
     * the ban duration wheel opens while this dialog closes.
     */
    private View.OnClickListener mClickListener = new OnDelayedClickListener(800) {

        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ban:
                    setBan();
                    break;
                case R.id.btn_admin:
                    setAdmin();
                    break;
            }

            dismiss();
        }
    };

    /**
     * Both status checks treat only 1 as set, and both require a non-null bean.
     */
    private boolean isBanCurrent() {
        return mRoomUserInfoBean.getBanStatus() == 1;
    }

    private boolean isAdminCurrent() {
        return mRoomUserInfoBean.getAdminStatus() == 1;
    }
}
