/*
 * Robolectric tests that open one group of screens and check that each shows its layout and, where
 * it loads data, that data. Every screen goes through open(), which builds the intent from
 * key/value extras, hands it to TestSupport.open, and then fails if the activity is finishing or
 * has isToError set. setUp signs a user in before each test and closeScreens runs after each one.
 * call() posts JSON with that user's token, so a test can read server data to get an id to pass on
 * (myScreens) or post data before the list screens open (myListsWithData). The checks then read a
 * TextView's text, a GZXRecyclerView's data count or a ViewGroup's child count.
 */
package com.evvator.djx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.TestSupport;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.support.constant.ConstantKey;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.activity.login.ForgetActivity;
import com.evvator.djx.ui.activity.login.LoginActivity;
import com.evvator.djx.ui.activity.login.ScanCodeLoginActivity;
import com.evvator.djx.ui.activity.my.AboutUsActivity;
import com.evvator.djx.ui.activity.my.EditMyInfoActivity;
import com.evvator.djx.ui.activity.my.HelpFeedbackActivity;
import com.evvator.djx.ui.activity.my.MessageDetailActivity;
import com.evvator.djx.ui.activity.my.MyAppointmentActivity;
import com.evvator.djx.ui.activity.my.MyCollectActivity;
import com.evvator.djx.ui.activity.my.MyDiamondActivity;
import com.evvator.djx.ui.activity.my.MyLevelActivity;
import com.evvator.djx.ui.activity.my.MyMessageActivity;
import com.evvator.djx.ui.activity.my.SettingActivity;
import com.evvator.djx.ui.activity.pay.CourseBuyActivity;
import com.evvator.djx.ui.activity.pay.DiamondRechargeActivity;
import com.evvator.djx.ui.activity.pay.LiveBuyActivity;
import com.evvator.djx.ui.activity.pay.LiveReplayBuyActivity;
import com.evvator.djx.ui.activity.pay.PrivilegeCardBuyActivity;
import com.evvator.djx.ui.activity.teacher.FamousTeacherAppointmentActivity;
import com.evvator.djx.ui.activity.teacher.FamousTeacherDetailActivity;
import com.evvator.djx.ui.activity.teacher.LiveTeacherDetailActivity;
import com.evvator.djx.ui.activity.teacher.TeacherDetailActivity;
import com.evvator.djx.ui.activity.teacher.TeacherFocusActivity;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;
import com.google.gson.JsonParser;
import com.google.zxing.client.android.CaptureActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 清单 C 组的每个页面都能打开、显示自己的布局，需要时显示服务端数据。 */
@RunWith(RobolectricTestRunner.class)
public class OpenScreensCTest {

    /**
     * Both fields are set anew in setUp before each test, and user's token is what call() sends.
     */
    private Application app;
    private UserInfoBean user;

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        user = TestSupport.signIn(app);
    }

    /** 用 key, value 成对的 extra 打开页面，等 HTTP 回来，页面没关也没进错误页。 */
    private <T extends BaseActivity> T open(Class<T> page, String... extras) {
        Intent intent = new Intent(app, page);
        // Extras are read in pairs: open(P, "teacherId", "ft1", "type", "offline") puts
        // teacherId=ft1 and type=offline. An odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = TestSupport.open(page, intent);
        // Both checks run only after TestSupport.open returns, so a screen that finished or
        // switched to its error page while loading fails here, and the message names it by its
        // simple class name.
        assertFalse(page.getSimpleName() + " finishing", activity.isFinishing());
        assertFalse(page.getSimpleName() + " error", activity.isToError());
        return activity;
    }

    private static String text(BaseActivity activity, int id) {
        // A missing id makes findViewById return null, so this throws NullPointerException rather
        // than failing an assertion.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 列表里服务端或本地给的数据行数（不算头尾）。 */
    private static int rows(View list) {
        // A view that is not a GZXRecyclerView throws ClassCastException, and a list whose adapter
        // is still null throws NullPointerException.
        return ((GZXRecyclerView) list).getAdapter().getDataCount();
    }

    /**
     * This is for screens whose list comes from BaseListActivity.getRecyclerView().
     */
    private static int rows(BaseListActivity activity) {
        return rows(activity.getRecyclerView());
    }

    private String call(String path, String json) throws Exception {
        // It returns the response body as a string, which myScreens parses as JSON.
        return TestSupport.post(path, json, user.getToken());
    }

    @Test
    public void loginScreens() {
        assertNotNull(open(LoginActivity.class).findViewById(R.id.btn_login));
        assertNotNull(open(ForgetActivity.class).findViewById(R.id.btn_get_auth_code));
    }

    @Test
    public void scanCodeLogin() {
        // Camera permission is granted before the screen opens; the test then expects
        // layout_content to be visible and CaptureActivity to be the next activity the screen
        // started. If nothing was started, getNextStartedActivity() gives null and the chained
        // call throws.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanCodeLoginActivity activity = open(ScanCodeLoginActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_content).getVisibility());
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myScreens() throws Exception {
        assertFalse(text(open(AboutUsActivity.class), R.id.tv_about_info).isEmpty());
        assertFalse(text(open(HelpFeedbackActivity.class), R.id.tv_toolbar_title).isEmpty());
        assertTrue(rows(open(EditMyInfoActivity.class)) > 0);
        assertTrue(rows(open(SettingActivity.class)) > 0);
        assertFalse(text(open(MyDiamondActivity.class), R.id.tv_balance).isEmpty());
        assertFalse(text(open(MyLevelActivity.class), R.id.tv_current_level_name).isEmpty());
        assertTrue(rows(open(MyMessageActivity.class)) > 0);

        // The first entry of data.messageList supplies an existing messageId for the detail
        // screen. An empty list makes get(0) throw IndexOutOfBoundsException.
        String list = call("v1/user/message/list", "{}");
        String messageId = new JsonParser().parse(list).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("messageList").get(0).getAsJsonObject().get("messageId").getAsString();
        MessageDetailActivity detail = open(MessageDetailActivity.class, ConstantKey.INTENT_KEY_MESSAGE_ID, messageId);
        assertFalse(text(detail, R.id.tv_content).isEmpty());
    }

    @Test
    public void myListsWithData() throws Exception {
        // These three are posted before any of the screens opens, so the lists those screens load
        // have rows. The ids ft1, ct1 and c1 are the same ones teacherScreens and payScreens pass
        // as extras.
        call("v1/famous/teacher/appointment", "{\"teacherId\":\"ft1\",\"course\":\"数学\"}");
        call("v1/user/focus/insert", "{\"teacherId\":\"ct1\"}");
        call("v1/user/collect/insert", "{\"courseId\":\"c1\"}");
        assertTrue(rows(open(MyAppointmentActivity.class)) > 0);
        assertTrue(rows(open(TeacherFocusActivity.class)) > 0);
        MyCollectActivity collect = open(MyCollectActivity.class);
        // The collect screen's rows sit in the ry list inside its pager, not in a list of the
        // activity itself. The first course must be c1, the one posted above.
        assertEquals("c1", collect.getCourseList().get(0).getCourseId());
        assertTrue(rows(collect.findViewById(R.id.pager).findViewById(R.id.ry)) > 0);
    }

    @Test
    public void payScreens() {
        // Each buy screen gets its item's id as a string extra and must fill tv_course_name.
        assertFalse(text(open(CourseBuyActivity.class, "courseId", "c1"), R.id.tv_course_name).isEmpty());
        assertFalse(text(open(LiveBuyActivity.class, "liveId", "l2"), R.id.tv_course_name).isEmpty());
        assertFalse(text(open(LiveReplayBuyActivity.class, "liveReplayId", "r1"), R.id.tv_course_name).isEmpty());
        assertFalse(text(open(PrivilegeCardBuyActivity.class, "privilegeCardId", "k1"), R.id.tv_course_name).isEmpty());
        DiamondRechargeActivity recharge = open(DiamondRechargeActivity.class);
        // Recharge options are children of the grdLayout ViewGroup rather than list rows, so the
        // child count is checked instead.
        assertTrue(((ViewGroup) recharge.findViewById(R.id.grdLayout)).getChildCount() > 0);
    }

    @Test
    public void teacherScreens() {
        // 定位（高德 SDK）几秒后才回来，之后才取广告位和名师列表
        FamousTeacherAppointmentActivity appointment = open(FamousTeacherAppointmentActivity.class);
        // The loop advances the main looper by one second of fake time per round, at most 30
        // rounds (30 s), with settle() between rounds, and stops once the list has an adapter. If
        // it is still null after 30 rounds, rows() below throws NullPointerException.
        for (int i = 0; i < 30 && appointment.getRecyclerView().getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestSupport.settle();
        }
        // This is checked again because open() checked isToError before the location result and
        // the requests that follow it arrived.
        assertFalse(appointment.isToError());
        assertTrue(rows(appointment) > 0);

        // This screen gets two extras: the teacher id and type "offline".
        FamousTeacherDetailActivity famous = open(FamousTeacherDetailActivity.class, "teacherId", "ft1", "type", "offline");
        assertFalse(text(famous, R.id.tv_teacher_name).isEmpty());
        TeacherDetailActivity teacher = open(TeacherDetailActivity.class, "teacherId", "ct1");
        assertFalse(text(teacher, R.id.tv_teacher_name).isEmpty());
        // This screen must fill both the teacher name and its list.
        assertTrue(rows(teacher) > 0);
        LiveTeacherDetailActivity live = open(LiveTeacherDetailActivity.class, "teacherId", "ct1");
        assertFalse(text(live, R.id.tv_desc).isEmpty());
        assertTrue(rows(live) > 0);
    }
}
