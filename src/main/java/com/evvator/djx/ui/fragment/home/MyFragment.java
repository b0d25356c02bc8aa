/*
 * Shows the user's profile screen: a header with avatar, nickname, level button and coupon,
 * diamond and privilege counts sits above a vertical list of menu entries, and each entry or
 * header area opens another screen. Whenever the fragment becomes visible, through onResume while
 * not hidden or onHiddenChanged to shown, it requests the user's info. A response fills the
 * header, updates entry subtitles, inserts or removes the optional one-to-one schedule and
 * live-streaming entries, and rewrites the cached user info if the avatar or nickname changed.
 * mActionMap, filled by getActionList during initComponent, holds the entries that these results
 * modify. The invitation entry submits a typed code to the server, and the live entry first asks
 * for camera and microphone permission.
 */
package com.evvator.djx.ui.fragment.home;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.text.HtmlCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.divider.HorizontalDividerItemDecoration;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.adapter.my.MyInfoActionAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.user.InviteCodeParam;
import com.evvator.djx.bean.my.MyInfoAction;
import com.evvator.djx.bean.my.MyInfoBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.my.MyInfoModel;
import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.support.compat.CompatUtil;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.PermissionNameMap;
import com.evvator.djx.ui.activity.coupon.CouponListActivity;
import com.evvator.djx.ui.activity.coupon.PrivilegeListActivity;
import com.evvator.djx.ui.activity.history.BuyCourseHistoryActivity;
import com.evvator.djx.ui.activity.history.PlayHistoryActivity;
import com.evvator.djx.ui.activity.live.MyLiveRoomListActivity;
import com.evvator.djx.ui.activity.login.ScanCodeLoginActivity;
import com.evvator.djx.ui.activity.my.EditMyInfoActivity;
import com.evvator.djx.ui.activity.my.HelpFeedbackActivity;
import com.evvator.djx.ui.activity.my.MyAppointmentActivity;
import com.evvator.djx.ui.activity.my.MyCollectActivity;
import com.evvator.djx.ui.activity.my.MyDiamondActivity;
import com.evvator.djx.ui.activity.my.MyLevelActivity;
import com.evvator.djx.ui.activity.my.MyMessageActivity;
import com.evvator.djx.ui.activity.my.SettingActivity;
import com.evvator.djx.ui.activity.one2one.One2OneCalendarScheduleActivity;
import com.evvator.djx.ui.activity.teacher.TeacherFocusActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.ui.dialog.GeneralInputDialog;
import com.evvator.djx.ui.fragment.base.BaseHomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 我的信息
 */
public class MyFragment extends BaseHomeFragment {

    /**
     * Page identifier the base fragment derives from this class.
     */
    public static final String URI = BaseHomeFragment.getPageUri(MyFragment.class);

    /**
     * Entries whose subtitle, clickability or presence depends on server data, keyed by the string
     * resource id that is also the entry's id in the click switch; getActionList puts six entries
     * here.
     */
    private Map<Integer, MyInfoAction> mActionMap = new HashMap<>();
    private MyInfoActionAdapter mAdapter;

    private ImageView mImgHeader,mImgVip;
    private TextView mTvNickName;
    private TextView mTvCouponCount;
    private TextView mTvDiamondCount;
    private TextView mTvPrivilegeCount;
    Button mBtnLevel;

    /**
     * Created on the first invitation click and reused afterwards, so its listener is replaced and
     * its input cleared on every opening.
     */
    private GeneralInputDialog mInvitationDialog;
    /**
     * Latest successful info response, stored by fillViewData; startLivePage reads its live list
     * and forwards it to the next screen.
     */
    private MyInfoBean mMyInfoBean;

    @Override
    public int getContentView() {
        return R.layout.fragment_my;
    }

    @Override
    public boolean enableLoadingView() {
        return false;
    }

    @Override
    protected void initComponent(View view) {
        super.initComponent(view);

        // The list is vertical with horizontal dividers; the header is attached before the data is
        // set so it sits above all entries.
        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        HorizontalDividerItemDecoration itemDecoration = getHorizontalDividerItemDecoration(null);
        getRecyclerView().addItemDecoration(itemDecoration);

        mAdapter = new MyInfoActionAdapter(getActivity());
        setAdapter(mAdapter);

        getRecyclerView().addHeaderView(getHeaderView());

        // getActionList also fills mActionMap, so the map is ready before any network response can
        // reach changeActionData or onFailure.
        mAdapter.setData(getActionList());


        // Deferred with post so the check runs after the list has been laid out with its data; the
        // blank footer is only added when GZUtils.canScroll reports true for that laid-out list.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                if (GZUtils.canScroll(getRecyclerView())) {
                    getRecyclerView().addFooterView(createFooterView());
                }
            }
        });
    }

    @Override
    protected void initData(View view) {
    }

    @Override
    protected void initListener(View view) {
        super.initListener(view);
        // Entries are dispatched by their id, which getActionList sets to the string resource id
        // of each title; ids without a case, such as an unexpected entry, do nothing.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                MyInfoAction action = (MyInfoAction) mAdapter.getData(index);
                int id = action.getId();
                switch (id) {
                    case R.string.my_collect://我的收藏
                        myStartActivity(MyCollectActivity.class);
                        break;
                    case R.string.my_buy://购买记录（已购课程）
                        myStartActivity(BuyCourseHistoryActivity.class);
                        break;
                    case R.string.my_see://播放历史
                        startMySeePage();
                        break;
                    case R.string.my_help://答疑反馈
                        myStartActivity(HelpFeedbackActivity.class);
                        break;
                    case R.string.my_message://我的消息
                        myStartActivity(MyMessageActivity.class);
                        break;
                    case R.string.setting://设置
                        myStartActivity(SettingActivity.class);
                        break;
                    case R.string.my_focus:
                        myStartActivity(TeacherFocusActivity.class);
                        break;
                    case R.string.my_appointment:
                        myStartActivity(MyAppointmentActivity.class);
                        break;
                    case R.string.my_invitation_code://邀请码
                        showInvitationDialog();
                        break;
                    case R.string.my_live_streaming:
                        startLivePage();
                        break;
                    case R.string.my_one_to_one_schedule:
                        startOne2OnePage();
                        break;


                }
            }
        });
    }

    /**
     * The history screen receives the menu label as its title extra, so it shows the same text as
     * the entry that opened it.
     */
    private void startMySeePage() {
        Intent intent = getStartIntent(PlayHistoryActivity.class);
        intent.putExtra("INTENT_KEY_TITLE_NAME",getString(R.string.my_see));
        myStartActivity(intent);
    }

    /**
     * Builds a blank white strip 24 dp tall with empty text, used only as bottom spacing under the
     * list.
     */
    private View createFooterView() {
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GZUtils.dp2px(24)));
        textView.setBackgroundColor(GZUtils.getColor(getContext(), R.color.white));
        textView.setText("");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

        return textView;
    }

    /**
     * Inflates the header and keeps the views that fillViewData writes into later; every clickable
     * area shares mOnClickListener, which tells them apart by view id.
     */
    private View getHeaderView() {
        View view = View.inflate(getActivity().getApplicationContext(), R.layout.header_my_info, null);
        mImgHeader = view.findViewById(R.id.img_header);
        mImgVip = view.findViewById(R.id.img_vip);
        mTvNickName = view.findViewById(R.id.tv_nick_name);

        View layoutDiamond = view.findViewById(R.id.layout_diamond);
        View layoutCoupon = view.findViewById(R.id.layout_coupon);
        View layoutInfo = view.findViewById(R.id.layout_info);

        mTvCouponCount = view.findViewById(R.id.tv_coupon_count);
        mTvDiamondCount = view.findViewById(R.id.tv_diamond_count);
        mTvPrivilegeCount = view.findViewById(R.id.tv_privilege_count);
        mBtnLevel = view.findViewById(R.id.btn_level);

        layoutCoupon.setOnClickListener(mOnClickListener);
        layoutDiamond.setOnClickListener(mOnClickListener);
        view.findViewById(R.id.layout_privilege).setOnClickListener(mOnClickListener);
        layoutInfo.setOnClickListener(mOnClickListener);
        view.findViewById(R.id.btn_scan_code).setOnClickListener(mOnClickListener);
        mBtnLevel.setOnClickListener(mOnClickListener);
        return view;
    }

    /**
     * As a field initializer this runs when the fragment is constructed, before initComponent
     * calls getHeaderView, so the listener already exists when the header views are wired to it.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.layout_coupon:
                    myStartActivity(CouponListActivity.class);
                    break;
                case R.id.layout_diamond:
                    myStartActivity(MyDiamondActivity.class);
                    break;
                case R.id.layout_privilege:
                    startPrivilegePage();
                    break;
                case R.id.layout_info:
                    myStartActivity(EditMyInfoActivity.class);
                    break;
                case R.id.btn_scan_code:
                    myStartActivity(ScanCodeLoginActivity.class);
                    break;
                case R.id.btn_level:
                    myStartActivity(MyLevelActivity.class);
                    break;
            }
        }
    };

    /**
     * A null or empty count is shown as "0"; the count is put into an HTML-formatted string
     * resource and parsed, so markup in that resource styles the number, e.g. count "3" fills the
     * placeholder with 3.
     */
    private void setCouponCount(String count) {

        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        Spanned spanned = HtmlCompat.fromHtml(getString(R.string.format_usable_sheet, count), HtmlCompat.FROM_HTML_MODE_COMPACT);
        mTvCouponCount.setText(spanned);
    }

    private void setVipState(int state) {
    }

    /**
     * Same treatment as setCouponCount, but with the plain sheet-count format and the privilege
     * text view.
     */
    private void setPrivilegeCount(String count) {
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        Spanned spanned = HtmlCompat.fromHtml(getString(R.string.format_sheet, count), HtmlCompat.FROM_HTML_MODE_COMPACT);
        mTvPrivilegeCount.setText(spanned);
    }

    /**
     * Unlike the other counts, the diamond balance is shown as plain text with no format string.
     */
    private void setDiamondCount(String count) {
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        mTvDiamondCount.setText(count);
    }

    /**
     * Loads the user's info each time the screen becomes visible; onFinish hands the helper the
     * host's finishing state via isFinishing().
     */
    private void httpGetMyInfo() {

        HttpHelper httpHelper = getHttpHelper();
        Call<MyInfoModel> call = httpHelper.getRequestApis().getMyInfo();
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<MyInfoModel>() {
            @Override
            public boolean onFinish() {
                return isFinishing();
            }

            @Override
            public void onSuccess(Call call, MyInfoModel model) {

                MyInfoBean bean = (MyInfoBean) model.getData();
                // A response without data leaves the header and list exactly as they were.
                if (bean == null) {
                    return;
                }

                fillViewData(bean);
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // On failure the header is left alone, but the optional entries still follow the
                // login state: logged in reinserts the schedule entry at its saved position and
                // leaves the live entry as it is, logged out removes both; any exception, such as
                // a missing map entry, is printed and otherwise ignored.
                try {
                    MyInfoAction action = mActionMap.get(R.string.my_one_to_one_schedule);
                    if (getBaseActivity().isLogin()) {
                        //添加预约单
                        mAdapter.addIFExist(action.getPosition(), action);
                    } else {
                        mAdapter.removeElement(action);
                        mAdapter.removeElement(mActionMap.get(R.string.my_live_streaming));
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The OK listener reads the dialog's current text at click time and sends it unchanged to
     * httpInvitation.
     */
    private void showInvitationDialog() {

        if (mInvitationDialog == null) {
            mInvitationDialog = new GeneralInputDialog(getActivity());
        }

        mInvitationDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
            @Override
            public void onOK() {

                CharSequence message = mInvitationDialog.getMessage();
                String s = message.toString();
                httpInvitation(s);
            }
        });
        mInvitationDialog.show();
        // Input is cleared on each opening, so a code typed earlier does not reappear.
        mInvitationDialog.clearInputText();
        mInvitationDialog.setTitle(getString(R.string.empty_invitation_code));
    }

    /**
     * Submits an invitation code; onStart shows a non-cancelable loading view and onFinish
     * dismisses it before reporting whether the host is finishing.
     */
    private void httpInvitation(String editText) {


        HttpHelper helper = getHttpHelper();
        Call<BaseModel> call = helper.getRequestApis().inviteCode(new InviteCodeParam(editText));
        helper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
            @Override
            public boolean onFinish() {
                dismissLoading();
                return isFinishing();
            }

            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_verify), false);
            }

            @Override
            public void onSuccess(Call call, BaseModel model) {

                String title = getString(R.string.invitation_finish);

                // On success the invitation entry shows the finished text and is made
                // non-actionable right away, without waiting for the next info request.
                MyInfoAction action = mActionMap.get(R.string.my_invitation_code);
                action.setSubTitle(title);
                action.setAction(false);
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // Failures only show the server's error message; the entry stays actionable so the
                // user can try again.
                showShortToast(error.getMessage());
            }
        });
    }

    /**
     * Numeric fields are turned into strings by concatenation before the count setters; the level
     * button is hidden when the level name is empty, e.g. an empty name gives GONE.
     */
    private void fillViewData(MyInfoBean bean) {

        setCouponCount("" + bean.getCouponCount());
        setDiamondCount("" + bean.getBalance());
        setPrivilegeCount("" + bean.getCardCount());
        mTvNickName.setText(GZUtils.formatNullString(bean.getNickname()));
        mBtnLevel.setText(GZUtils.formatNullString(bean.getLevelName()));
        int visibility = TextUtils.isEmpty(bean.getLevelName()) ? View.GONE : View.VISIBLE;
        mBtnLevel.setVisibility(visibility);
        setVipState(bean.getVipStatus());
        GZUtils.displayImage(getActivity(), bean.getImageUrl(), mImgHeader, GZUtils.ImageLoadState.MY_HEADER);
        changeActionData(bean);

        // Stored after the list has been updated, within the same call, so by the time the live
        // entry can be clicked mMyInfoBean already holds the response that made it appear.
        this.mMyInfoBean = bean;
        refreshLocalData(bean);
    }

    /**
     * 刷新本地缓存数据
     *
     * @param bean 后台数据
     */
    private void refreshLocalData(MyInfoBean bean) {

        // Only non-empty server values that differ from the cached ones overwrite them, and the
        // cache is written once and only if something changed; e.g. server nickname "A" against
        // cached "B" updates and saves, while an empty server avatar keeps the cached one.
        if (bean == null) {
            return;
        }

        UserInfoBean userInfo = getUserInfo();
        if (userInfo == null) {
            return;
        }

        boolean changed = false;
        String headerUrl = bean.getImageUrl();
        String nickName = bean.getNickname();

        if (!TextUtils.isEmpty(headerUrl)) {
            if (!headerUrl.equals(userInfo.getImageUrl())) {
                userInfo.setImageUrl(headerUrl);
                changed = true;
            }
        }

        if (!TextUtils.isEmpty(nickName)) {
            if (!nickName.equals(userInfo.getNickname())) {
                userInfo.setNickname(nickName);
                changed = true;
            }
        }

        if (changed) {
            AppCacheControl.getInstance(getActivity().getApplicationContext()).setUserInfo(userInfo);
        }
    }

    /**
     * Updates entry subtitles and optional entries from the response, then notifies the adapter
     * once for all changes.
     */
    private void changeActionData(MyInfoBean bean) {

        // An empty map means getActionList has not filled it, so there are no entries to update.
        if (GZUtils.isEmptyMap(mActionMap)) {
            return;
        }

        // Any exception, such as a map lookup returning null, is printed and stops the remaining
        // updates for this response without affecting the header.
        try {
            //关注信息
            int focusCount = bean.getFocusCount();
            //课程收藏
            int collectCount = bean.getCollectCount();
            //未读消息
            int unread = bean.getUnread();
            //邀请码 1已设置邀请码
            int inviteStatus = bean.getInviteStatus();
            //关注
            if (focusCount > 0) {
                // Counts above zero become the subtitle and zero or negatives clear it; e.g.
                // focusCount 5 shows "5" and 0 shows nothing; the collect and message entries
                // follow the same rule.
                mActionMap.get(R.string.my_focus).setSubTitle(focusCount + "");
            } else {
                mActionMap.get(R.string.my_focus).setSubTitle("");
            }
            //收藏
            if (collectCount > 0) {
                mActionMap.get(R.string.my_collect).setSubTitle(collectCount + "");
            } else {
                mActionMap.get(R.string.my_collect).setSubTitle("");
            }
            //消息
            if (unread > 0) {
                mActionMap.get(R.string.my_message).setSubTitle(unread + "");
            } else {
                mActionMap.get(R.string.my_message).setSubTitle("");
            }
            //邀请码
            boolean hasInvitation = inviteStatus == 1;
            String invitationTitle = "";
            if (hasInvitation) {
                invitationTitle = getString(R.string.invitation_finish);
            }

            MyInfoAction invitationAction = mActionMap.get(R.string.my_invitation_code);
            invitationAction.setSubTitle(invitationTitle);
            invitationAction.setAction(!hasInvitation);

            MyInfoAction action = mActionMap.get(R.string.my_one_to_one_schedule);

            // Positions restored here come from getActionList; the schedule entry is handled
            // before the live entry, so the live entry's saved index already accounts for it being
            // back in the list.
            if (getBaseActivity().isLogin()) {//已登录
                //添加预约单
                mAdapter.addIFExist(action.getPosition(), action);

                int liveStatus = bean.getLiveStatus();
                //直播
                if (liveStatus == 0) {
                    mAdapter.removeElement(mActionMap.get(R.string.my_live_streaming));
                } else {
                    MyInfoAction liveAction = mActionMap.get(R.string.my_live_streaming);
                    mAdapter.addIFExist(liveAction.getPosition(), liveAction);
                }

            } else {//未登录
                // Logged-out users see neither optional entry, whatever the response says about
                // live status.
                mAdapter.removeElement(action);
                mAdapter.removeElement(mActionMap.get(R.string.my_live_streaming));
            }
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the eleven entries, registers the six data-dependent ones in mActionMap, records
     * where the live and schedule entries sit in the full list, then returns the list without
     * those two. Trace: the full order gives schedule index 3 and live index 8; after removal nine
     * entries remain, reinserting the schedule at 3 restores its place, and live at 8 then lands
     * just before help, where it started.
     */
    private List<MyInfoAction> getActionList() {
        List<MyInfoAction> list = new ArrayList<>(8);
        MyInfoAction focusAction = new MyInfoAction(R.string.my_focus, R.mipmap.ic_my_focus, getString(R.string.my_focus), null);
        MyInfoAction collectAction = new MyInfoAction(R.string.my_collect, R.mipmap.ic_my_collect, getString(R.string.my_collect), null);
        MyInfoAction historyAction = new MyInfoAction(R.string.my_see, R.mipmap.ic_my_see, getString(R.string.my_see), null);
        MyInfoAction goalAction = new MyInfoAction(R.string.my_one_to_one_schedule, R.mipmap.ic_my_one2one, getString(R.string.my_one_to_one_schedule), null);
        MyInfoAction buyAction = new MyInfoAction(R.string.my_buy, R.mipmap.ic_my_buy, getString(R.string.my_buy), null);
        MyInfoAction orderAction = new MyInfoAction(R.string.my_appointment, R.mipmap.ic_my_appointment, getString(R.string.my_appointment), null);
        MyInfoAction messageAction = new MyInfoAction(R.string.my_message, R.mipmap.ic_my_message, getString(R.string.my_message), null);
        MyInfoAction invitationAction = new MyInfoAction(R.string.my_invitation_code, R.mipmap.ic_my_invitation_code, getString(R.string.my_invitation_code), null, MyInfoAction.NO_ACTION_COLOR);
        MyInfoAction liveAction = new MyInfoAction(R.string.my_live_streaming, R.drawable.vector_drawable_nav_live_streaming, getString(R.string.my_live_streaming), null);
        MyInfoAction helpAction = new MyInfoAction(R.string.my_help, R.mipmap.ic_my_help, getString(R.string.my_help), null);
        MyInfoAction setAction = new MyInfoAction(R.string.setting, R.mipmap.ic_my_setting, getString(R.string.setting), null);

        mActionMap.put(R.string.my_focus, focusAction);
        mActionMap.put(R.string.my_collect, collectAction);
        mActionMap.put(R.string.my_message, messageAction);
        mActionMap.put(R.string.my_invitation_code, invitationAction);
        mActionMap.put(R.string.my_live_streaming, liveAction);
        mActionMap.put(R.string.my_one_to_one_schedule, goalAction);


        list.add(focusAction);
        list.add(collectAction);
        list.add(historyAction);
        list.add(goalAction);
        list.add(buyAction);
        list.add(orderAction);
        list.add(messageAction);
        list.add(invitationAction);
        list.add(liveAction);
        list.add(helpAction);

        list.add(setAction);
        // remember where the optional entries belong, then hide them until the user info arrives
        liveAction.setPosition(list.indexOf(liveAction));
        goalAction.setPosition(list.indexOf(goalAction));

        // The schedule entry is removed before live, but both positions were taken from the full
        // list, so removal order does not change them.
        list.remove(goalAction);
        list.remove(liveAction);
        return list;
    }


    /**
     * Opens the privilege list with list type 2 passed under the keyListType extra.
     */
    private void startPrivilegePage() {
        Intent intent = getStartIntent(PrivilegeListActivity.class);
        intent.putExtra("keyListType", 2);
        myStartActivity(intent);
    }

    /**
     * Only reachable from the live entry, which changeActionData inserts within the same
     * fillViewData call that sets mMyInfoBean; with an empty live list a toast is shown and no
     * permission is requested.
     */
    private void startLivePage() {

        if (GZUtils.isEmptyCollection(mMyInfoBean.getLiveList())) {
            showShortToast(getString(R.string.guess_live_room));
            return;
        }

        // The same request code is checked in both callbacks, so only results of this request open
        // the room list or show the denial dialog.
        final int REQUEST_CODE_PERMISSION_LIVE = 1001;
        AndPermission.with(getActivity())
                .requestCode(REQUEST_CODE_PERMISSION_LIVE)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .callback(new PermissionListener() {

                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {

                        switch (requestCode) {
                            case REQUEST_CODE_PERMISSION_LIVE: {
                                Intent intent = getStartIntent(MyLiveRoomListActivity.class);
                                // The whole info bean is passed under its class name, so the room
                                // list screen gets the live rooms without another request.
                                intent.putExtra(MyInfoBean.class.getName(), mMyInfoBean);
                                myStartActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        switch (requestCode) {
                            case REQUEST_CODE_PERMISSION_LIVE: {
                                // Denied permissions are joined into one string: the first name is
                                // prefixed with a space and later ones with "、", e.g. two denied
                                // names give " name1、name2", which is placed between the
                                // need-permission and cannot-run texts.
                                String permissionStr = "";
                                if (!GZUtils.isEmptyCollection(deniedPermissions)) {
                                    PermissionNameMap instance = PermissionNameMap.getInstance();
                                    for (String per : deniedPermissions) {
                                        String chName = instance.getPermissionCHName(per);
                                        if (TextUtils.isEmpty(permissionStr)) {
                                            permissionStr += " " + chName;
                                        } else {
                                            permissionStr += "、" + chName;
                                        }
                                    }


                                }

                                // OK opens the app's system settings page so the user can grant
                                // the permissions there; cancel only closes the dialog.
                                final GeneralDialog dialog = new GeneralDialog(getActivity());
                                dialog.show();
                                dialog.setTitle(getString(R.string.get_permission));
                                dialog.setMessage(getString(R.string.need_permission) + permissionStr + getString(R.string.can_not_run));
                                dialog.setButtonOkText(getString(R.string.go_setting));

                                dialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
                                    @Override
                                    public void onOK() {
                                        CompatUtil.toAppSettingPage(getActivity().getApplicationContext());
                                    }

                                    @Override
                                    public void onFlexible(View flexibleView) {
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        }
                    }
                })
                .start();
    }

    private void startOne2OnePage() {

        myStartActivity(One2OneCalendarScheduleActivity.class);
    }

    /**
     * Switching tabs with show and hide does not call onResume, so becoming shown again triggers
     * the refresh here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            httpGetMyInfo();
        }
    }

    /**
     * Covers returning from other screens; the isHidden check avoids a request while another tab
     * is the one on display.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            httpGetMyInfo();
        }
    }
}
