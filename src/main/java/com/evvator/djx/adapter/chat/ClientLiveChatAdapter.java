/*
 * Binds RongCloud chatroom messages into chat rows and handles one of four content types per row:
 * text, gift image, join welcome or admin change. addElement filters incoming messages through
 * canInsertMessage before they are stored. Every bound row gets its colors and background from the
 * anchor mode set with setIsAnchor. Its user area gets a click handler that forwards to the item
 * listener. When the current user is the anchor or an admin, the handler also requests that user's
 * room info and shows it in a single reused dialog. mIsLoadingUserInfo stays set while a request
 * runs, so overlapping lookups are skipped.
 */
package com.evvator.djx.adapter.chat;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.im.helper.lib.ChatroomKit;
import com.im.helper.lib.message.ChatroomGift;
import com.im.helper.lib.message.ChatroomNotification;
import com.im.helper.lib.message.ChatroomWelcome;
import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.live.LiveRoomUserInfoParam;
import com.evvator.djx.bean.live.LiveRoomUserInfoBean;
import com.evvator.djx.holder.chat.ClientLiveChatViewHolder;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.live.LiveRoomUserInfoModel;
import com.evvator.djx.support.helper.ChatGiftHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.dialog.live.LiveRoomUserDialog;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import retrofit2.Call;

/**
 * 聊天的适配器
 */
public class ClientLiveChatAdapter extends BaseRecyclerViewAdapter<Message, ClientLiveChatViewHolder> {

    // 显示的信息
    private LiveRoomUserDialog mRoomUserDialog;
    // 标志
    private boolean mIsLoadingUserInfo = false;
    /**
     * Set through setAdminCurrentUser; together with mIsAnchor it decides whether tapping a user
     * starts a lookup.
     */
    private boolean mIsAdminCurrentUser = false;
    private boolean mIsAnchor = false;

    // 颜色
    private final int DEFAULT_TITLE_COLOR = 0xFF000000;
    private final int DEFAULT_CONTENT_COLOR = 0xFF000000;
    private final int ANCHOR_TITLE_COLOR = 0xFFFFFFFF;
    private final int ANCHOR_CONTENT_COLOR = 0xFFFFFFFF;
    private final int WELCOME_CONTENT_COLOR = 0xFFFF6A00;
    private final int ADMIN_CONTENT_COLOR = WELCOME_CONTENT_COLOR;
    /**
     * These two colors are read by handle on every bind, so a change made by setIsAnchor reaches
     * only rows bound afterwards.
     */
    private int mTitleColor = DEFAULT_TITLE_COLOR;
    private int mContentColor = DEFAULT_CONTENT_COLOR;
    // 参数
    private int PADDING_LR = GZUtils.dp2px(4);
    private int PADDING_TB = GZUtils.dp2px(2);
    /**
     * Sent with the user-info request and passed to the dialog; it stays null when the
     * one-argument constructor is used and setLiveId is never called.
     */
    private String mLiveId;

    public ClientLiveChatAdapter(Context context) {
        super(context);
    }

    public ClientLiveChatAdapter(Context context, String liveId) {
        super(context);
        mLiveId = liveId;
    }

    @Override
    public ClientLiveChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = getItemView(R.layout.item_client_live_chat_list, parent);
        return new ClientLiveChatViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ClientLiveChatViewHolder holder, final int position) {
        //获取回话的内容
        final Message message = getData(position);
        MessageContent content = message.getContent();

        //先隐藏所有->再显示需要显示的内容
        holder.tvMessage.setVisibility(View.VISIBLE);
        holder.mImgGift.setVisibility(View.GONE);

        UserInfo userInfo;
        //普通文本消息
        if (content instanceof TextMessage) {
            TextMessage msg = (TextMessage) content;
            // content
            holder.tvMessage.setText(GZUtils.formatNullString(msg.getContent()));
            // user
            userInfo = msg.getUserInfo();
            // handle applies the colors and user name after the text has been set.
            handle(holder, position, userInfo);
        }
        // 礼物
        else if (content instanceof ChatroomGift) {
            ChatroomGift msg = (ChatroomGift) content;

            // Any exception while building a gift row is caught and printed, leaving the row as
            // far as it was bound.
            try {
                //先隐藏文字，显示图片
                holder.tvMessage.setVisibility(View.GONE);
                holder.mImgGift.setVisibility(View.VISIBLE);

                //礼物数据
                userInfo = generateUserInfo(msg.getId(), msg.getUsername(), msg.getHead());
                String gift = GZUtils.formatNullString(msg.getGift());
                // The gift name is mapped to a drawable through ChatGiftHelper.
                holder.mImgGift.setImageResource(ChatGiftHelper.getInstance().getGiftResId(gift));
                //处理数据
                handle(holder, position, userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //欢迎
        else if (content instanceof ChatroomWelcome) {
            ChatroomWelcome msg = (ChatroomWelcome) content;
            try {
                //解析数据，处理文字的颜色和背景
                userInfo = generateUserInfo(msg.getId(), msg.getUsername(), msg.getHead());
                String username = GZUtils.formatNullString(msg.getUsername());
                //数据
                holder.tvMessage.setText(getString(R.string.format_join_room, username));
                //处理数据
                handle(holder, position, userInfo);

                //欢迎消息的字体颜色
                holder.tvMessage.setTextColor(WELCOME_CONTENT_COLOR);
                holder.layoutUser.setVisibility(View.GONE);
            } catch (Exception e) {
                // If parsing fails, the join text is still shown, with an empty name.
                holder.tvMessage.setText(getString(R.string.format_join_room, ""));
                e.printStackTrace();
            }
        }
        //管理员
        else if (content instanceof ChatroomNotification) {
            ChatroomNotification msg = (ChatroomNotification) content;
            try {
                //解析数据，处理文字的颜色和背景
                userInfo = generateUserInfo(msg.getId(), msg.getUsername(), msg.getHead());
                //数据
                String username = GZUtils.formatNullString(msg.getUsername());
                // An admin status of 1 selects the appointment text; any other value selects the
                // removal text.
                String stringValue = msg.getAdminStatus() == 1 ?
                        getString(R.string.format_admin_appoint, username) :
                        getString(R.string.format_admin_unAppoint, username);
                holder.tvMessage.setText(stringValue);
                //处理数据
                handle(holder, position, userInfo);

                //管理消息的字体颜色
                holder.tvMessage.setTextColor(ADMIN_CONTENT_COLOR);
                holder.layoutUser.setVisibility(View.GONE);
            } catch (Exception e) {
                // The row is dropped instead of being shown empty, once the list is no longer
                // being laid out: a change while it binds its rows is refused.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        removeElement(message);//解析异常时移除此数据
                    }
                });
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加数据
     *
     * @param element
     */
    @Override
    public void addElement(Message element) {
        //是否可以添加
        if (!canInsertMessage(element)) return;
        //添加数据
        super.addElement(element);
    }

    /**
     * 判断是否可以添加此消息
     *
     * @param message
     * @return
     */
    private boolean canInsertMessage(Message message) {
        // A null message or null content is refused.
        if (message == null) return false;
        MessageContent content = message.getContent();
        if (content == null) return false;
        UserInfo userInfo = content.getUserInfo();

        if (content instanceof TextMessage) {
            // Text is accepted only when it carries user info, because handle needs it for the
            // name and avatar. The three custom chatroom types are always accepted, and every
            // other type is refused.
            if (userInfo != null)
                return true;
        } else {
            if (content instanceof ChatroomGift) {
                return true;
            } else if (content instanceof ChatroomWelcome) {
                return true;
            } else if (content instanceof ChatroomNotification) {
                return true;
            }
        }

        return false;
    }

    /**
     * 生成用户信息
     *
     * @param userId   用户的ID
     * @param nickname 用户呢称
     * @param head     用户头像
     * @return
     */
    private UserInfo generateUserInfo(String userId, String nickname, String head) {
        // The avatar string is turned into a Uri with Uri.parse; handle later converts it back to
        // a string to load the image.
        return new UserInfo(userId, nickname, Uri.parse(head));
    }

    /**
     * 初始化数据
     *
     * @param holder
     * @param position
     * @param userInfo
     */
    private void handle(ClientLiveChatViewHolder holder, final int position, final UserInfo userInfo) {
        // init text color
        holder.tvNickName.setTextColor(mTitleColor);
        holder.tvSeparator.setTextColor(mTitleColor);
        holder.tvMessage.setTextColor(mContentColor);
        //消息背景
        holder.tvMessage.setBackgroundResource(getBackgroundRes());
        // Each bind makes the user area visible again; the welcome and admin branches hide it
        // afterwards.
        holder.layoutUser.setVisibility(View.VISIBLE);

        // init message user
        if (userInfo != null) {
            holder.tvNickName.setText(GZUtils.formatNullString(userInfo.getName()));
            Uri portraitUri = userInfo.getPortraitUri();
            GZUtils.displayImage(mContext, portraitUri == null ? null : portraitUri.toString(), holder.mImgHeader, GZUtils.ImageLoadState.MY_HEADER);
        }

        // message user click listener
        holder.layoutUser.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                //回调
                passClickListener(v, position);
                //显示数据
                httpQueryUserInfo(userInfo);
            }
        });
    }

    // 是否是主播
    public void setIsAnchor(boolean isAnchor) {
        // Only the flag and the two colors change here; existing rows keep their colors until they
        // are bound again.
        mIsAnchor = isAnchor;
        if (isAnchor) {
            mTitleColor = ANCHOR_TITLE_COLOR;
            mContentColor = ANCHOR_CONTENT_COLOR;
        } else {
            mTitleColor = DEFAULT_TITLE_COLOR;
            mContentColor = DEFAULT_CONTENT_COLOR;
        }
    }

    public boolean isAnchor() {
        return mIsAnchor;
    }

    // 当前用户是否是管理员
    public void setAdminCurrentUser(boolean isAdmin) {
        mIsAdminCurrentUser = isAdmin;
    }

    public String getLiveId() {
        return mLiveId;
    }

    public void setLiveId(String liveId) {
        mLiveId = liveId;
    }


    private int getBackgroundRes() {
        if (isAnchor()) {
            // The message background is chosen by anchor mode on every bind.
            return R.drawable.bg_anchor_message;
        } else {
            return R.drawable.shape_chat_message_bg;
        }
    }

    /**
     * 显示用户信息弹窗
     *
     * @param bean
     */
    private void showRoomUserDialog(LiveRoomUserInfoBean bean) {
        // init dialog
        if (mRoomUserDialog == null) {
            mRoomUserDialog = new LiveRoomUserDialog(mContext);
        } else if (mRoomUserDialog.isShowing()) {
            mRoomUserDialog.dismiss();
        }
        //设置数据
        mRoomUserDialog.setRoomUserInfoBean(bean);
        mRoomUserDialog.setLiveId(mLiveId);
        mRoomUserDialog.setIsAnchor(isAnchor());
        //显示数据
        mRoomUserDialog.show();
        mRoomUserDialog.setName(bean.getNickname());
        mRoomUserDialog.setImageUrl(bean.getImageUrl());
    }

    /**
     * 查询用户信息
     *
     * @param userInfo
     */
    private void httpQueryUserInfo(UserInfo userInfo) {
        // 不是主播或者管理员不能查询用户信息
        if (!isAnchor() && !mIsAdminCurrentUser) return;
        // 正在加载或者userInfo为空
        if (mIsLoadingUserInfo || userInfo == null) return;
        // 自己不能查看自己
        UserInfo currentUser = ChatroomKit.getCurrentUser();
        if (currentUser != null) {
            try {
                // Tapping your own name does nothing; an exception during the comparison is
                // printed and the lookup goes ahead.
                if (currentUser.getUserId().equals(userInfo.getUserId())) return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HttpHelper httpHelper = HttpHelper.getInstance(getApplicationContext());
        Call<LiveRoomUserInfoModel> liveRoomUserInfoCall = httpHelper.getRequestApis()
                .getLiveRoomUserInfo(new LiveRoomUserInfoParam(userInfo.getUserId(), mLiveId));
        httpHelper.asyncCall(liveRoomUserInfoCall, new OnSimpleHttpStateListener<LiveRoomUserInfoModel>() {

            @Override
            public void onStart() {
                // The flag is set when the request starts and cleared in onFinish, which blocks
                // repeat taps until then.
                mIsLoadingUserInfo = true;
            }

            @Override
            public void onSuccess(Call call, LiveRoomUserInfoModel t) {
                LiveRoomUserInfoBean bean = t.getData();
                if (bean == null) {
                    // A successful response with no data body shows the generic failure toast
                    // instead of the dialog.
                    Toast.makeText(getApplicationContext(), getString(R.string.fail_get_user_info), Toast.LENGTH_SHORT).show();
                } else {
                    showRoomUserDialog(bean);
                }
            }

            @Override
            public void onFailure(Call call, HttpErrorBean t) {
                // The server's error text and the default failure string are both passed to the
                // activity's formatMessage, which picks the message for the toast.
                String errorMessage = getBaseActivity().formatMessage(t.getMessage(), getString(R.string.fail_get_user_info));
                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean onFinish() {
                mIsLoadingUserInfo = false;
                // Reports whether the hosting activity is finishing, or false when there is none.
                return isFinishing();
            }
        });
    }
}
