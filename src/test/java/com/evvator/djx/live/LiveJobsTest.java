/*
 * Robolectric tests that walk the live-lesson screens end to end against the data the server side
 * answers with. Each test starts signed in through TestSupport.signIn and ends with
 * TestSupport.closeScreens, so no screen outlives a test. The helpers find views by their visible
 * text with a depth-first walk of the window, tap the nearest clickable ancestor and count list
 * rows from XRecyclerView adapters. Chat traffic is injected with ChatroomKit.receive and followed
 * by TestSupport.settle before any assertion. One test swaps the signed-in user halfway through by
 * rewriting both ConstantValue.userInfoBean and the AppCacheControl cache.
 */
package com.evvator.djx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evvator.djx.R;
import com.evvator.djx.TestSupport;
import com.evvator.djx.bean.my.MyLiveRoomBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.streaming.AVStreamingActivity;
import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.support.constant.ConstantValue;
import com.evvator.djx.ui.activity.HomeActivity;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.live.ClientLiveDetailActivity;
import com.evvator.djx.ui.activity.live.ClientLiveRoomActivity;
import com.evvator.djx.ui.activity.live.LiveListActivity;
import com.evvator.djx.ui.activity.live.LiveReplayDetailActivity;
import com.evvator.djx.ui.activity.live.LiveReplayListActivity;
import com.evvator.djx.ui.activity.live.MyLiveRoomListActivity;
import com.evvator.djx.ui.activity.login.LoginActivity;
import com.evvator.djx.ui.fragment.live.LiveChatFragment;
import com.evvator.djx.ui.fragment.live.LiveReplayFragment;
import com.google.gson.Gson;
import com.im.helper.lib.ChatroomKit;
import com.im.helper.lib.message.ChatroomNotification;

import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs of lives: list, sign-up, the room and its chat, replays, and a teacher's own push. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN") // 手机号输入框按中国号码格式化
public class LiveJobsTest {

    /**
     * Title of the lesson with id "l1": it is the text tapped in the live list and in the
     * teacher's room list, and the expected title on the room and push screens.
     */
    private static final String L1 = "高一数学直播课·集合与函数";

    /**
     * Used to build intents, resolve strings and reach Robolectric shadows for permissions,
     * started activities and toasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Before
    public void signIn() throws Exception {
        // The user signed in here is the one that teacherStartsPushInOwnRoom reads as the student
        // before it logs in as the teacher.
        TestSupport.signIn(app);
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> type) {
        // Every screen opened through this helper carries HomeActivity's class name under
        // KEY_ENTER_ACTIVITY_NAME; streaming() puts MyLiveRoomListActivity there instead.
        return TestSupport.open(type, new Intent(app, type).putExtra(BaseActivity.KEY_ENTER_ACTIVITY_NAME, HomeActivity.class.getName()));
    }

    private static void tap(View view) {
        TestSupport.tap(view);
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the row or button that shows this text. */
    private static void tap(Activity activity, String text) {
        // The first match in depth-first order wins, so the text must be unique among the visible
        // views.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\"", view);
        // Labels inside rows usually have no listener of their own, so the tap goes to the nearest
        // ancestor that has one; some ancestor must have a listener, or the climb runs past the
        // view tree.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static TextView find(View view, String text) {
        // isShown is false if this view or any ancestor is not visible, so text on hidden tabs or
        // pages is never matched and the whole subtree is skipped.
        if (!view.isShown()) {
            return null;
        }
        // Matching is by substring, so "老师好" would also match a message "老师好呀".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // The id must belong to a TextView, otherwise the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list on the room's page of this type (chat or replays). */
    private static View list(ClientLiveRoomActivity room, Class<?> page) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                // The replay and chat pages both use the id ry, so the fragment type picks the
                // list; null is returned if the room holds no fragment of that type.
                return f.getView().findViewById(R.id.ry);
            }
        }
        return null;
    }

    private static int rows(View list) {
        // The view must be an XRecyclerView with an adapter already set, otherwise the cast or the
        // call fails.
        return ((XRecyclerView) list).getAdapter().getDataCount();
    }

    /** Logs in on the login screen with the teacher account seeded in the server's data. */
    private HomeActivity loginAsTeacher() {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_user_password)).setText("teach123");
        // The test then takes the HomeActivity that TestSupport.next reports as started after the
        // login.
        tap(login, R.id.btn_login);
        return TestSupport.next(HomeActivity.class);
    }

    private AVStreamingActivity streaming(String liveId, String title) {
        // The JSON is built by concatenation, so liveId and title must contain no quotes or
        // backslashes; all other fields of the bean stay unset.
        MyLiveRoomBean room = new Gson().fromJson("{\"liveId\":\"" + liveId + "\",\"title\":\"" + title + "\"}", MyLiveRoomBean.class);
        // The room travels under the bean's class name, as if it had been picked in the teacher's
        // room list.
        Intent intent = new Intent(app, AVStreamingActivity.class).putExtra(MyLiveRoomBean.class.getName(), room)
                .putExtra(BaseActivity.KEY_ENTER_ACTIVITY_NAME, MyLiveRoomListActivity.class.getName());
        return TestSupport.open(AVStreamingActivity.class, intent);
    }

    // ---- 7. lives ----

    @Test
    public void signUpFreeLiveEnterRoomAndChat() {
        // 首页连上聊天服务, 点直播按钮进直播页
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.btn_live);
        tap(home, L1);
        ClientLiveDetailActivity detail = TestSupport.next(ClientLiveDetailActivity.class);
        // Before sign-up the state label invites the user to sign up; after the first tap it
        // reports the user as signed up.
        assertEquals(app.getString(R.string.sign_up_immediately), text(detail, R.id.tv_sign_up_state));
        tap(detail, R.id.btn_sign_up);
        assertEquals(app.getString(R.string.already_signed_up), text(detail, R.id.tv_sign_up_state));

        // The same button, tapped again once signed up, enters the room instead of signing up.
        tap(detail, R.id.btn_sign_up);
        ClientLiveRoomActivity room = TestSupport.next(ClientLiveRoomActivity.class);
        assertEquals(L1, text(room, R.id.tv_title));
        assertTrue(room.isJoinedRoom());

        // 加入时的欢迎消息之后, 发一条消息: 聊天室把它交给房间的监听, 出现在聊天列表里
        View chat = list(room, LiveChatFragment.class), replays = list(room, LiveReplayFragment.class);
        // The single row is the welcome message added on joining.
        assertEquals(1, rows(chat));
        EditText input = (EditText) room.findViewById(R.id.et_message);
        input.setText("老师好");
        tap(room, R.id.btn_send);
        assertEquals(2, rows(chat));
        assertNotNull(find(chat, "老师好"));
        // A sent message clears the input.
        assertEquals("", input.getText().toString());

        // 没有头像的同学发言, 和没有头像的管理员通知: 照常列出发言; 通知解析不了, 列表画完后去掉
        TextMessage bare = TextMessage.obtain("我没有头像");
        bare.setUserInfo(new UserInfo("u9", "小明", null));
        ChatroomKit.receive(bare);
        ChatroomNotification notice = new ChatroomNotification();
        notice.setId("u9");
        notice.setUsername("小明");
        notice.setAdminStatus(1);
        ChatroomKit.receive(notice);
        // Lets the work posted by the two receive calls run before the list is checked.
        TestSupport.settle();
        assertNotNull(find(chat, "我没有头像"));
        // Three rows: welcome, own message and the bare student message, with the notice already
        // removed.
        assertEquals(3, rows(chat));

        // 回放页列出这场直播的回放, 点开一个
        tap(room, app.getString(R.string.replay_live));
        // The replay list was looked up before the tab switch; its fragment already existed, but
        // its rows are only checked after the tab is shown.
        assertEquals(1, rows(replays));
        tap(room, "集合的概念（回放）");
        LiveReplayDetailActivity replay = TestSupport.next(LiveReplayDetailActivity.class);
        assertEquals("集合的概念（回放）", text(replay, R.id.tv_title));
    }

    @Test
    public void liveListAndReplays() {
        LiveListActivity lives = open(LiveListActivity.class);
        assertNotNull(find(lives.getWindow().getDecorView(), "周末物理直播·电磁感应"));
        assertNotNull(find(lives.getWindow().getDecorView(), L1));

        // findViewById returns the first view with id img, which opens the replay list.
        tap(lives, R.id.img);
        LiveReplayListActivity replays = TestSupport.next(LiveReplayListActivity.class);
        assertEquals(2, rows(replays.findViewById(R.id.ry)));
        tap(replays, "英语阅读真题精讲（回放）");
        LiveReplayDetailActivity replay = TestSupport.next(LiveReplayDetailActivity.class);
        assertEquals("英语阅读真题精讲（回放）", text(replay, R.id.tv_title));

        // 没报名也没买的付费直播: 课程目录里的回放没有地址, 点了只提示报名
        tap(lives, "英语阅读直播·真题精讲");
        ClientLiveDetailActivity paid = TestSupport.next(ClientLiveDetailActivity.class);
        tap(paid, app.getString(R.string.course_directory));
        tap(paid, "阅读理解A篇");
        assertEquals(app.getString(R.string.apply_after_see), ShadowToast.getTextOfLatestToast());
        // Only the toast appears: no activity is started for the replay that has no address.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- 8. a teacher's own live room ----

    @Test
    public void teacherStartsPushInOwnRoom() throws Exception {
        // Read before the teacher logs in, while ConstantValue still holds the student.
        UserInfoBean student = ConstantValue.userInfoBean;
        // Camera and microphone are granted up front so starting the push is not stopped by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HomeActivity home = loginAsTeacher();
        tap(home, R.id.navigation_bottom_my);
        tap(home, app.getString(R.string.my_live_streaming));
        MyLiveRoomListActivity rooms = TestSupport.next(MyLiveRoomListActivity.class);
        assertEquals(1, rows(rooms.findViewById(R.id.ry)));

        tap(rooms, L1);
        AVStreamingActivity push = TestSupport.next(AVStreamingActivity.class);
        assertEquals(L1, text(push, R.id.tv_title));
        // Starting the push swaps the start button for the stop button.
        tap(push, R.id.btn_start_streaming);
        assertEquals(View.VISIBLE, push.findViewById(R.id.btn_stop_streaming).getVisibility());
        assertEquals(View.GONE, push.findViewById(R.id.btn_start_streaming).getVisibility());

        // 学生发来一条消息: 列在预览上的聊天里, 也作弹幕飘过
        TextMessage message = TextMessage.obtain("老师好");
        // Uri.parse is given the student's image URL, so the bean must hold one.
        message.setUserInfo(new UserInfo(student.getUserId(), student.getNickname(), Uri.parse(student.getImageUrl())));
        ChatroomKit.receive(message);
        TestSupport.settle();
        // The same message must show both in the chat list (ry) and in the bullet-comment view
        // (danmu).
        assertNotNull(find(push.findViewById(R.id.ry), "老师好"));
        assertNotNull(find(push.findViewById(R.id.danmu), "老师好"));

        // 点学生: 设为管理员, 再禁言 30 分钟; 服务端记下, 再点开时按记下的状态显示
        tap(push, student.getNickname());
        // The first tap on the student's name opens the user dialog; this makes the student an
        // admin.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_admin));
        tap(push, student.getNickname());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reopened, the dialog offers to revoke admin, which shows the admin state was recorded.
        assertEquals(app.getString(R.string.live_admin_unAppoint), ((TextView) dialog.findViewById(R.id.btn_admin)).getText().toString());
        tap(dialog.findViewById(R.id.btn_ban));
        // Banning asks for a confirmation in a second dialog before it takes effect.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        tap(push, student.getNickname());
        assertEquals(app.getString(R.string.live_unBan), ((TextView) dialog.findViewById(R.id.btn_ban)).getText().toString());

        // 这个学生报名后进直播间: 作为管理员点老师的消息也打开用户对话框, 只是没有设管理员的按钮
        UserInfoBean teacher = ConstantValue.userInfoBean;
        ConstantValue.userInfoBean = student;
        // Both the static user and the cached one are replaced, so the app acts as the student
        // from here on.
        AppCacheControl.getInstance(app).setUserInfo(student);
        // The student buys "l1" directly on the server with the student's token, skipping the
        // detail screen.
        TestSupport.post("v1/live/buy", "{\"liveId\":\"l1\"}", student.getToken());
        // Per the comment in the first test, the home screen connects the chat service, so it is
        // opened before the room.
        open(HomeActivity.class);
        ClientLiveRoomActivity room = TestSupport.open(ClientLiveRoomActivity.class, new Intent(app, ClientLiveRoomActivity.class).putExtra("liveId", "l1"));
        message = TextMessage.obtain("同学们好");
        message.setUserInfo(new UserInfo(teacher.getUserId(), teacher.getNickname(), Uri.parse(teacher.getImageUrl())));
        ChatroomKit.receive(message);
        TestSupport.settle();
        tap(room, teacher.getNickname());
        // As an admin the student still gets the user dialog, but with the admin button hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_admin).getVisibility());

        // 被禁言: 聊天室不收他的消息, 谁也看不到; 解除禁言后发得出去
        View chat = list(room, LiveChatFragment.class);
        ((EditText) room.findViewById(R.id.et_message)).setText("老师在吗");
        tap(room, R.id.btn_send);
        // The ban recorded earlier makes the send fail with the forbidden toast.
        assertEquals(app.getString(R.string.fail_send_message_forbidden), ShadowToast.getTextOfLatestToast());
        assertNull(find(chat, "老师在吗"));
        // The unban is posted with the teacher's token, as only the room owner sets bans.
        TestSupport.post("v1/live/user/unban", "{\"liveId\":\"l1\",\"userId\":\"" + student.getUserId() + "\"}", teacher.getToken());
        // The failed send left "老师在吗" in the input, so this tap sends the same text again.
        tap(room, R.id.btn_send);
        assertNotNull(find(chat, "老师在吗"));
    }

    @Test
    public void livePushRefusedForStudentsAndOthersRooms() {
        // 学生: 我的页没有直播入口, 服务端也不让发起
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.navigation_bottom_my);
        // The "my live streaming" entry is absent for a student, so the push screen is opened
        // directly below.
        assertNull(find(home.getWindow().getDecorView(), app.getString(R.string.my_live_streaming)));
        AVStreamingActivity student = streaming("l1", L1);
        tap(student, R.id.btn_start_streaming);
        // The refusal comes back from the server as a toast and the stop button never appears.
        assertEquals("你还不是主播，无法发起直播", ShadowToast.getTextOfLatestToast());
        assertFalse(student.findViewById(R.id.btn_stop_streaming).isShown());

        // 老师: 别人的直播间不行
        loginAsTeacher();
        // Room "l2" belongs to another host, so even the teacher is refused.
        AVStreamingActivity other = streaming("l2", "周末物理直播·电磁感应");
        tap(other, R.id.btn_start_streaming);
        assertEquals("这不是你的直播间", ShadowToast.getTextOfLatestToast());
        assertFalse(other.findViewById(R.id.btn_stop_streaming).isShown());
    }
}
