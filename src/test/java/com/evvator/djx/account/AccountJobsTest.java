/*
 * Drives the account screens end to end under Robolectric against the in-process test server,
 * through the views a user touches. Each result is then checked both on screen and by posting to
 * the server directly with the user's token. Each test either registers a fresh number through
 * register or signs in through TestSupport.signIn. Screens are opened through TestSupport.open,
 * and taps go through helpers that wait out the double-tap guard. setUp starts the server and
 * clears both copies of the signed-in user before each test; closeScreens hands cleanup to
 * TestSupport after it.
 */
package com.evvator.djx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.TestSupport;
import com.evvator.djx.bean.other.GradeSubjectBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.model.grade.GradeModel;
import com.evvator.djx.support.cache.AppCacheControl;
import com.evvator.djx.support.constant.ConstantValue;
import com.evvator.djx.support.helper.JSONHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.HomeActivity;
import com.evvator.djx.ui.activity.course.CourseDetailActivity;
import com.evvator.djx.ui.activity.login.ForgetActivity;
import com.evvator.djx.ui.activity.login.LoginActivity;
import com.evvator.djx.ui.activity.login.ScanCodeLoginActivity;
import com.evvator.djx.ui.activity.my.EditMyInfoActivity;
import com.evvator.djx.ui.activity.my.MessageDetailActivity;
import com.evvator.djx.ui.activity.my.MyDiamondActivity;
import com.evvator.djx.ui.activity.my.MyLevelActivity;
import com.evvator.djx.ui.activity.my.MyMessageActivity;
import com.evvator.djx.ui.activity.my.SettingActivity;
import com.evvator.djx.ui.fragment.home.DiscoverFragment;
import com.evvator.djx.ui.fragment.home.MyFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.client.android.CaptureActivity;
import com.lib.wheel.WheelView;

import java.io.InputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * 账户与"我的"：登录、注册、找回密码、资料、消息、兑换码、邀请码、设置、扫码登录、钻石与等级（登录失效见
 * TokenExpiryTest）。UserStateUtil 和 IntentHelper 留着它们第一次拿到的 Application，而 Robolectric
 * 每个测试换一个：本类只有一个测试退出登录，只有一个测试从消息跳转页面。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN") // 手机号按中国号码格式化（输入框限 13 个字符）
public class AccountJobsTest {

    /**
     * Shared by all tests in the run: it is seeded from the clock below 1,000,000 and incremented
     * on every call, so numbers handed out within one run never repeat.
     */
    private static final AtomicInteger PHONE = new AtomicInteger((int) (System.nanoTime() % 1000000));

    /**
     * Read per test instance, because JUnit builds a new instance of the class for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** 每个测试开始时没有登录的用户（静态字段和缓存单例在同一个类的测试间留着）。 */
    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Before
    public void setUp() {
        // The server is started before any helper posts to it. Then the user is cleared from both
        // places it is kept: the static field and the copy held by AppCacheControl.
        TestSupport.startServer();
        ConstantValue.userInfoBean = null;
        AppCacheControl.getInstance(app).removeUserInfo();
    }

    // ---------- helpers ----------

    private static String newPhone() {
        // Three fixed digits plus the counter padded to eight gives eleven digits; for example, a
        // counter value of 42 gives 13700000042.
        return String.format("137%08d", PHONE.incrementAndGet());
    }

    /** 在服务端注册一个新号码（测试的准备），返回号码。 */
    private static String register(String password) throws Exception {
        String phone = newPhone();
        // A code request comes first so that AppServer.lastCode can return the code issued for
        // this number. The JSON is built by concatenation, so phone and password must hold no
        // quote or backslash.
        TestSupport.post("v1/user/verify/code", "{\"phone\":\"" + phone + "\"}", null);
        TestSupport.post("v1/user/register", "{\"phone\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"authCode\":\"" + AppServer.lastCode(phone) + "\"}", null);
        return phone;
    }

    /** 等过防连点的间隔再点，然后让回答进来。 */
    private static void tap(View view) {
        TestSupport.tap(view);
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** root 下正好显示这段文字的 TextView，没有时为 null。 */
    private static TextView find(View root, String text) {
        // Searches depth-first and returns the first match in child order. The whole text must be
        // equal, so a label with extra characters is not found.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 显示这段文字的列表项。 */
    private static View row(View root, String text) {
        View view = find(root, text);
        // Climbs from the matched text to the view sitting directly in a RecyclerView: the item
        // view whose children, such as un_read or tv_sub_title, the tests inspect. The text must
        // be on screen, since a null from find is dereferenced here.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** 点显示这段文字的那一行（最近的有点击监听的上层视图）。 */
    private static void tapRow(View root, String text) {
        View view = find(root, text);
        assertNotNull("no row " + text, view);
        // Walks up to the nearest view with a click listener, so the tap reaches the row's handler
        // even when the label itself is not clickable. Such an ancestor must exist.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static String startedClass(Activity activity) {
        // Pops the next started intent from Robolectric's queue, so asking twice about one launch
        // returns null the second time.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** 在登录页输入号码和密码，点登录。 */
    private LoginActivity loginWithPassword(String phone, String password) {
        // The returned activity is the one whose started intents and finishing state the tests
        // check once the server has answered.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_mobile, phone);
        type(login, R.id.et_user_password, password);
        tap(login, R.id.btn_login);
        return login;
    }

    /** 点首页底部的一个标签，返回它的页面。 */
    private static View tab(HomeActivity home, int tabId, String uri) {
        tap(home, tabId);
        // Looks the fragment up by the tag the tap is expected to add it under. If no fragment
        // carries that tag, getView is called on null.
        return home.getSupportFragmentManager().findFragmentByTag(uri).getView();
    }

    /** 打开首页，切到"我的"。 */
    private View openMy(Intent intent) {
        // The intent comes from the caller, so passwordLogin can open home with exactly the intent
        // that the login screen started.
        return tab(TestSupport.open(HomeActivity.class, intent), R.id.navigation_bottom_my, MyFragment.URI);
    }

    private <T extends Activity> T open(Class<T> type) {
        return TestSupport.open(type, new Intent(app, type));
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String post(String path, String json, UserInfoBean user) throws Exception {
        // The token makes the call as this user. A revoked token comes back as an error code in
        // the answer rather than as an exception, which settingsUpdateAndLogout relies on.
        return TestSupport.post(path, json, user.getToken());
    }

    private static JsonObject data(String json) {
        // Server answers here wrap their payload in a data object beside an int code; this returns
        // only the payload.
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data");
    }

    /** "我的"信息（v1/user/get）。 */
    private static JsonObject myInfo(UserInfoBean user) throws Exception {
        return data(post("v1/user/get", "{}", user));
    }

    private static int code(String json) {
        return new JsonParser().parse(json).getAsJsonObject().get("code").getAsInt();
    }

    // ---------- 1. 密码登录 ----------

    @Test
    public void passwordLogin() throws Exception {
        String phone = register("abc123");

        // A refused attempt leaves the screen open and no user set, so the later success cannot be
        // mistaken for a leftover login.
        LoginActivity wrong = loginWithPassword(phone, "wrong1");
        assertEquals("手机号或密码错误", getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        assertNull(ConstantValue.userInfoBean);

        LoginActivity login = loginWithPassword(phone, "abc123");
        // This intent is kept and handed to openMy below.
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        UserInfoBean user = ConstantValue.userInfoBean;
        assertEquals(phone, user.getPhone());
        // The cached token equals the live one. The nickname check takes phone.substring(7), the
        // last four of the eleven digits; for example, 13700000042 gives 用户0042.
        assertEquals(user.getToken(), AppCacheControl.getInstance(app).getUserInfo().getToken());
        // 之后的请求带着 token："我的"页显示服务端给这个用户的昵称
        assertEquals("用户" + phone.substring(7), text(openMy(home), R.id.tv_nick_name));
    }

    /** 登录被拒：验证码错、号码未注册（服务端的话），号码格式错（本地提示，不发请求）。 */
    @Test
    public void loginRefusals() throws Exception {
        String phone = register("abc123");
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_code_login);
        type(login, R.id.et_mobile, phone);
        // A real code is requested first and then a wrong one is typed, so the refusal is for the
        // code itself.
        tap(login, R.id.btn_get_auth_code);
        type(login, R.id.et_auth_code, "0");
        tap(login, R.id.btn_login);
        assertEquals("验证码错误", getTextOfLatestToast());

        loginWithPassword(newPhone(), "abc123");
        assertEquals("该手机号未注册", getTextOfLatestToast());
        // A seven-digit number fails the local format check. startedClass then returns null
        // because nothing was launched.
        LoginActivity bad = loginWithPassword("2370001", "abc123");
        assertEquals(app.getString(R.string.error_format_mobile), getTextOfLatestToast());
        assertNull(startedClass(bad));
    }

    // ---------- 2. 注册与短信登录 ----------

    @Test
    public void registerAndSmsLogin() {
        String phone = newPhone();
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_register);
        type(login, R.id.et_mobile, phone);
        tap(login, R.id.btn_get_auth_code);
        // The code is read straight from the test server instead of an SMS; every verification
        // step in these tests gets a valid code this way.
        type(login, R.id.et_auth_code, AppServer.lastCode(phone));
        type(login, R.id.et_user_password, "pw1234");
        tap(login, R.id.btn_register);
        // 注册后用同一号码和密码登录
        assertEquals(HomeActivity.class.getName(), startedClass(login));
        assertEquals(phone, ConstantValue.userInfoBean.getPhone());
        String firstToken = ConstantValue.userInfoBean.getToken();

        LoginActivity sms = open(LoginActivity.class);
        tap(sms, R.id.tv_code_login);
        // The field comes back filled with the registered number but grouped with spaces, the
        // zh-rCN format set by the class's Config, so the spaces are removed before comparing.
        assertEquals(phone, text(sms, R.id.et_mobile).replace(" ", ""));
        tap(sms, R.id.btn_get_auth_code);
        type(sms, R.id.et_auth_code, AppServer.lastCode(phone));
        tap(sms, R.id.btn_login);
        assertEquals(HomeActivity.class.getName(), startedClass(sms));
        // Logging in again issues a new token rather than returning the first one.
        assertFalse(firstToken.equals(ConstantValue.userInfoBean.getToken()));
    }

    // ---------- 3. 忘记密码 ----------

    @Test
    public void forgotPassword() throws Exception {
        String phone = register("old123");
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_forget);
        // ForgetActivity is built from the intent the login screen started, so when it finishes,
        // the login screen below it stays open.
        ForgetActivity forget = TestSupport.open(ForgetActivity.class, shadowOf(login).getNextStartedActivity());
        type(forget, R.id.et_mobile, phone);
        tap(forget, R.id.btn_get_auth_code);
        type(forget, R.id.et_auth_code, AppServer.lastCode(phone));
        type(forget, R.id.et_user_password, "new456");
        tap(forget, R.id.btn_ok);
        assertEquals(app.getString(R.string.success_change), getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        assertFalse(login.isFinishing());

        // The old password is refused and the new one accepted, so the reset changed the password
        // stored on the server.
        loginWithPassword(phone, "old123");
        assertEquals("手机号或密码错误", getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), startedClass(loginWithPassword(phone, "new456")));
    }

    // ---------- 4. 编辑资料 ----------

    @Test
    public void editMyInfo() throws Exception {
        UserInfoBean user = TestSupport.signIn(app);
        EditMyInfoActivity edit = open(EditMyInfoActivity.class);
        type(edit, R.id.tv_nick_name, "小明");
        // Real name is edited in a text dialog, and gender and birthday in wheel dialogs. Each is
        // reached by tapping its labelled row and confirmed with btn_ok.
        tapRow(root(edit), app.getString(R.string.name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_message)).setText("王小明");
        tap(dialog.findViewById(R.id.btn_ok));
        tapRow(root(edit), app.getString(R.string.gender));
        dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheel)).setCurrentItem(1);
        tap(dialog.findViewById(R.id.btn_ok));
        // 生日：今年往前 15 年的 5 月 20 日（年轮的最后一项是今年）
        tapRow(root(edit), app.getString(R.string.birthday));
        dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.year)).setCurrentItem(99 - 15);
        ((WheelView) dialog.findViewById(R.id.month)).setCurrentItem(4);
        ((WheelView) dialog.findViewById(R.id.day)).setCurrentItem(19);
        // On the year wheel the current year sits at index 99, so 99 - 15 = 84 is fifteen years
        // back. Month index 4 is May and day index 19 is the 20th. If the current year is Y, the
        // expected text is Y-15 followed by /05/20.
        tap(dialog.findViewById(R.id.btn_ok));
        String birthday = (Calendar.getInstance().get(Calendar.YEAR) - 15) + "/05/20";
        assertNotNull(find(root(edit), birthday));

        tap(edit, R.id.btn_save);
        assertEquals(app.getString(R.string.success_change), getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        JsonObject info = data(post("v1/user/info/get", "{}", user));
        assertEquals("小明", info.get("nickname").getAsString());
        assertEquals("王小明", info.get("realname").getAsString());
        // Gender wheel index 1 is stored as 女.
        assertEquals("女", info.get("gender").getAsString());
        assertEquals(birthday, info.get("birthday").getAsString());
        // Opening My afterwards shows the new nickname, so the change reaches the home screen too.
        assertEquals("小明", text(openMy(new Intent(app, HomeActivity.class)), R.id.tv_nick_name));
    }

    /** 昵称清空时保留原昵称；生日的日子超过该月天数时取月末。 */
    @Test
    public void editInfoRules() throws Exception {
        UserInfoBean user = TestSupport.signIn(app);
        EditMyInfoActivity edit = open(EditMyInfoActivity.class);
        // Two spaces count as an empty nickname, so the value read back is the one signIn created.
        type(edit, R.id.tv_nick_name, "  ");
        tapRow(root(edit), app.getString(R.string.birthday));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.year)).setCurrentItem(99 - 15);
        ((WheelView) dialog.findViewById(R.id.month)).setCurrentItem(1);
        ((WheelView) dialog.findViewById(R.id.day)).setCurrentItem(30);
        // Month index 1 is February and day index 30 is the 31st, a day February never has. The
        // saved date is clamped to the 28th, or the 29th in a leap year.
        tap(dialog.findViewById(R.id.btn_ok));
        tap(edit, R.id.btn_save);

        JsonObject info = data(post("v1/user/info/get", "{}", user));
        assertEquals(user.getNickname(), info.get("nickname").getAsString());
        int year = Calendar.getInstance().get(Calendar.YEAR) - 15;
        // GregorianCalendar.isLeapYear chooses the expected last day; for example, a year
        // divisible by 4 but not by 100 gives 29.
        assertEquals(year + "/02/" + (new GregorianCalendar().isLeapYear(year) ? "29" : "28"), info.get("birthday").getAsString());
    }

    /** 年级与所在地区：选五年级和四川省 成都市 武侯区，保存后再打开编辑资料页，显示的是服务端存下的。 */
    @Test
    public void editGradeAndArea() throws Exception {
        TestSupport.signIn(app);
        EditMyInfoActivity edit = open(EditMyInfoActivity.class);
        tapRow(root(edit), app.getString(R.string.grade));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.grade)).setCurrentItem(4);
        tap(dialog.findViewById(R.id.btn_ok));
        tapRow(root(edit), app.getString(R.string.students_to_translate));
        for (String name : new String[]{"四川省", "成都市", "武侯区"}) {
            TextView item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
            ListView list = (ListView) item.getParent();
            // Each level is chosen with an item click on the ListView in the latest dialog. settle
            // then lets the next level's list load before the loop looks for the next name.
            list.performItemClick(item, list.getPositionForView(item), 0);
            TestSupport.settle();
        }
        tap(edit, R.id.btn_save);

        View again = root(open(EditMyInfoActivity.class));
        assertNotNull(find(again, "五年级"));
        assertNotNull(find(again, "四川省 成都市 武侯区"));
    }

    /** 应用年级表（res/raw/grade.json）里的每个年级，服务端都按应用发的值存下、答回它的名字（小学到高中）。 */
    @Test
    public void serverKnowsEveryGradeTheAppOffers() throws Exception {
        UserInfoBean user = TestSupport.signIn(app);
        String json = GZUtils.getRawString(app, R.raw.grade);
        // Reads the same raw grade table the app offers, so a grade added there without server
        // support fails this loop.
        for (GradeSubjectBean grade : JSONHelper.getInstance().fromJson(json, GradeModel.class).getGradeList()) {
            post("v1/user/info/update", "{\"grade\":\"" + grade.getItemValue() + "\"}", user);
            // Each grade makes a round trip: update with its itemValue, then get must answer a
            // gradeName equal to its itemName.
            assertEquals(grade.getItemName(), data(post("v1/user/info/get", "{}", user)).get("gradeName").getAsString());
        }
    }

    /** 城市一级的地区编码答的是那座城市，不补区、不只剩省。 */
    @Test
    public void cityLevelAreaAnswersTheCity() throws Exception {
        UserInfoBean user = TestSupport.signIn(app);
        post("v1/user/info/update", "{\"liveAdcode\":\"510100\"}", user);
        assertEquals("四川省 成都市", data(post("v1/user/info/get", "{}", user)).get("liveAddress").getAsString());
    }

    // ---------- 5. 我的消息 ----------

    @Test
    public void readMessages() throws Exception {
        UserInfoBean user = TestSupport.signIn(app);
        HomeActivity home = open(HomeActivity.class);
        // A new user starts with two unread messages on the home badge, matching the two rows in
        // the list.
        assertEquals("2", text(home, R.id.tv_message_count));
        tap(home, R.id.layout_message);
        MyMessageActivity list = TestSupport.open(MyMessageActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(2, list.getRecyclerView().getAdapter().getDataCount());

        // 通知：打开消息详情，服务端记为已读，这一行的红点没了，首页的未读数减一
        tapRow(root(list), "欢迎加入");
        MessageDetailActivity detail = TestSupport.open(MessageDetailActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("欢迎使用，新人优惠券已放入你的账户。", text(detail, R.id.tv_content));
        // While the detail is still open, the row's un_read dot is gone, the badge reads 1 and the
        // server counts 1. Reading is therefore recorded both on screen and on the server.
        assertEquals(View.GONE, row(root(list), "欢迎加入").findViewById(R.id.un_read).getVisibility());
        assertEquals("1", text(home, R.id.tv_message_count));
        assertEquals(1, myInfo(user).get("unread").getAsInt());

        // 课程消息：打开课程，列表告诉服务端已读（IntentHelper 留着第一个 Application，两种消息放在同一个测试里）
        tapRow(root(list), "新课上线");
        Intent course = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c1", course.getStringExtra("courseId"));
        // At zero unread the badge view is hidden rather than showing 0.
        assertEquals(View.GONE, home.findViewById(R.id.tv_message_count).getVisibility());
        assertEquals(0, myInfo(user).get("unread").getAsInt());
    }

    /** 首页开着时点开推送：接收器打开消息详情（从接收器启动页面要 NEW_TASK）。 */
    @Test
    public void pushOpensItsPage() throws Exception {
        TestSupport.signIn(app);
        open(HomeActivity.class);
        // setPackage limits the broadcast to this app's receivers. The extra is the push payload,
        // naming a normal message and its id m1.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"message_normal\",\"fkId\":\"m1\"}"));
        // The broadcast is delivered on the main looper, so the looper is idled before the
        // receiver's launch is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MessageDetailActivity detail = TestSupport.next(MessageDetailActivity.class);
        assertEquals("欢迎使用，新人优惠券已放入你的账户。", text(detail, R.id.tv_content));
        assertEquals("欢迎加入", text(detail, R.id.tv_toolbar_title));
    }

    // ---------- 6. 兑换码 ----------

    @Test
    public void redeemCdKey() throws Exception {
        UserInfoBean user = TestSupport.signIn(app);
        View discover = tab(open(HomeActivity.class), R.id.navigation_bottom_discover, DiscoverFragment.URI);
        ((TextView) discover.findViewById(R.id.et_code)).setText("NO-SUCH-KEY");
        // An unknown key is refused with a toast. The valid key is registered on the server only
        // after this.
        tap(discover.findViewById(R.id.btn_ok));
        assertEquals("兑换码无效或已使用", getTextOfLatestToast());

        AppServer.addCdKey("DJX-C3", "course", "c3");
        ((TextView) discover.findViewById(R.id.et_code)).setText("DJX-C3");
        tap(discover.findViewById(R.id.btn_ok));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.success_redeem), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The dialog names the redeemed course, and the user's bought list starts with c3, the
        // course the key was bound to.
        assertEquals("已兑换：高二物理·力学精讲", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        String bought = post("v1/user/course/buy/list", "{}", user);
        assertEquals("c3", data(bought).getAsJsonArray("courseList").get(0).getAsJsonObject().get("courseId").getAsString());
    }

    // ---------- 7. 邀请码 ----------

    @Test
    public void inviteCode() throws Exception {
        String inviter = register("abc123");
        UserInfoBean user = TestSupport.signIn(app);
        View my = openMy(new Intent(app, HomeActivity.class));
        String title = app.getString(R.string.my_invitation_code);
        tapRow(my, title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_message)).setText("12345");
        tap(dialog.findViewById(R.id.btn_ok));
        // Five digits are refused. The inviter's registered phone number then works as the valid
        // code.
        assertEquals("邀请码无效", getTextOfLatestToast());

        tapRow(my, title);
        ((TextView) dialog.findViewById(R.id.et_message)).setText(inviter);
        tap(dialog.findViewById(R.id.btn_ok));
        // 这一行标为已填写，不再能点
        View row = row(my, title);
        assertEquals(app.getString(R.string.invitation_finish), text(row, R.id.tv_sub_title));
        // Once an invite code is filled in, the row loses its click listener, so another code
        // cannot be entered from this screen.
        assertFalse(row.hasOnClickListeners());
        assertEquals(1, myInfo(user).get("inviteStatus").getAsInt());
    }

    // ---------- 8. 设置：检查更新、退出登录 ----------

    @Test
    public void settingsUpdateAndLogout() throws Exception {
        UserInfoBean user = TestSupport.signIn(app);
        SettingActivity setting = open(SettingActivity.class);
        // 服务端的版本号 (1) 不比装着的 (321) 新
        tapRow(root(setting), app.getString(R.string.check_update));
        // The server's code is lower than the installed one, so the check ends in this toast and
        // no dialog appears.
        assertEquals(app.getString(R.string.newest_version_yet), getTextOfLatestToast());

        tap(setting, R.id.btn_logout);
        // Logout asks for confirmation in a dialog before anything is cleared.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals(LoginActivity.class.getName(), startedClass(setting));
        assertTrue(setting.isFinishing());
        assertNull(ConstantValue.userInfoBean);
        assertNull(AppCacheControl.getInstance(app).getUserInfo());
        // The old token now gets code 2 from the server, so logout ended the session on the server
        // as well as on the device.
        assertEquals(2, code(post("v1/user/get", "{}", user)));
    }

    /** 装着的版本比服务端的旧：弹出更新框，立即更新下载服务端给的安装包并打开安装。 */
    @Test
    public void olderInstallUpdates() throws Exception {
        TestSupport.signIn(app);
        // Sets the installed versionCode to 0 in Robolectric's package manager, so the server's
        // code is higher and the update dialog opens.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        SettingActivity setting = open(SettingActivity.class);
        tapRow(root(setting), app.getString(R.string.check_update));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // btn_ok is the immediate-update choice; the download and the install launch are done by
        // the time the tap returns.
        tap(update.findViewById(R.id.btn_ok));
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // 安装器是另一个应用：拿到读权限，经 content 地址读出安装包
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the content URI through the resolver and reading one byte shows that the
        // FileProvider entry serves the downloaded file.
        try (InputStream apk = app.getContentResolver().openInputStream(install.getData())) {
            assertTrue(apk.read() >= 0);
        }
    }

    // ---------- 9. 登录失效：见 TokenExpiryTest ----------

    // ---------- 10. 扫码登录 ----------

    @Test
    public void scanCodeLogin() throws Exception {
        UserInfoBean user = TestSupport.signIn(app);
        // Camera permission is granted first so the scan screen can launch the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppServer.addScanCode("BOX-42");

        // 扫码页（替身）取消：本页关闭，什么也没登录
        ScanCodeLoginActivity cancelled = open(ScanCodeLoginActivity.class);
        Intent toScanner = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        // The capture activity is built from the intent the scan screen sent. Its result code and
        // intent are passed back as they are, as when the user leaves the scanner without
        // scanning.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, toScanner).setup().get();
        shadowOf(cancelled).receiveResult(toScanner, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertTrue(cancelled.isFinishing());

        // 扫到盒子上的码，点确认登录
        ScanCodeLoginActivity scan = open(ScanCodeLoginActivity.class);
        toScanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        // Result code 1000 with scan_result_data carrying the code is the answer the scan screen
        // takes as a successful scan.
        shadowOf(scan).receiveResult(toScanner, 1000, new Intent().putExtra("scan_result_data", "BOX-42"));
        tap(scan, R.id.btn_ok);
        assertEquals(app.getString(R.string.success_login_box_scan), getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        // 码已用掉
        assertEquals(100, code(post("v1/box/login/qrcode", "{\"inviteCode\":\"BOX-42\"}", user)));
    }

    // ---------- 11. 我的钻石、我的等级 ----------

    @Test
    public void diamondsAndLevel() throws Exception {
        UserInfoBean user = TestSupport.signIn(app);
        MyDiamondActivity diamond = open(MyDiamondActivity.class);
        // A new user has no diamonds and no records, so the empty layout shows.
        assertEquals("0", text(diamond, R.id.tv_balance));
        assertEquals(View.VISIBLE, diamond.findViewById(R.id.layout_empty).getVisibility());

        // 测试给 200 钻石，买一年 VIP (198)
        AppServer.creditDiamonds(user.getUserId(), 200);
        // vipId 1 costs 198, so the 200 credited leaves 2, the balance the reopened screen shows.
        post("v1/vip/buy", "{\"vipId\":\"1\"}", user);
        diamond = open(MyDiamondActivity.class);
        assertEquals("2", text(diamond, R.id.tv_balance));
        // The trade tab lists the single VIP purchase by its name.
        tap(diamond, R.id.rb_trade);
        assertEquals(1, diamond.getRecyclerView().getAdapter().getDataCount());
        assertNotNull(find(root(diamond), "高考志愿VIP（一年）"));

        MyLevelActivity level = open(MyLevelActivity.class);
        // Current and next level names are both read from the one level screen.
        assertEquals("白银会员", text(level, R.id.tv_current_level_name));
        assertEquals("黄金会员", text(level, R.id.tv_next_level_name));
    }
}
