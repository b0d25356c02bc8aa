/*
 * Drives user journeys through real activities under Robolectric against the local HTTP server.
 * Before each test a freshly registered user signs in. Each test opens screens, taps views, lets
 * HTTP callbacks settle, and checks both the UI and the server's state through direct JSON calls
 * with the user's token. After each test every opened screen is closed. Helpers find views by id
 * or by shown text, climb to the clickable ancestor, and count list rows from the adapter.
 */
package com.evvator.djx.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evvator.djx.R;
import com.evvator.djx.TestSupport;
import com.evvator.djx.bean.other.GradeSubjectBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.event.pay.DiamondRechargeEvent;
import com.evvator.djx.ui.activity.HomeActivity;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.coupon.CouponListActivity;
import com.evvator.djx.ui.activity.coupon.PrivilegeDetailActivity;
import com.evvator.djx.ui.activity.course.BusinessCourseActivity;
import com.evvator.djx.ui.activity.course.CourseDetailActivity;
import com.evvator.djx.ui.activity.course.CourseRecommendActivity;
import com.evvator.djx.ui.activity.course.CourseTeacherActivity;
import com.evvator.djx.ui.activity.course.FreeCourseActivity;
import com.evvator.djx.ui.activity.course.NewestCourseActivity;
import com.evvator.djx.ui.activity.course.OfflineCourseDetailActivity;
import com.evvator.djx.ui.activity.course.SubjectCourseActivity;
import com.evvator.djx.ui.activity.history.BuyCourseHistoryActivity;
import com.evvator.djx.ui.activity.history.PlayHistoryActivity;
import com.evvator.djx.ui.activity.huodong.HDListActivity;
import com.evvator.djx.ui.activity.my.EditMyInfoActivity;
import com.evvator.djx.ui.activity.my.MyAppointmentActivity;
import com.evvator.djx.ui.activity.my.MyCollectActivity;
import com.evvator.djx.ui.activity.pay.CourseBuyActivity;
import com.evvator.djx.ui.activity.pay.DiamondRechargeActivity;
import com.evvator.djx.ui.activity.pay.PrivilegeCardBuyActivity;
import com.evvator.djx.ui.activity.search.HomeSearchActivity;
import com.evvator.djx.ui.activity.teacher.FamousTeacherDetailActivity;
import com.evvator.djx.ui.activity.teacher.TeacherDetailActivity;
import com.evvator.djx.ui.activity.teacher.TeacherFocusActivity;
import com.evvator.djx.ui.activity.web.WebActivity;
import com.evvator.djx.ui.fragment.home.CourseFragment;
import com.evvator.djx.ui.fragment.home.HomeFragment;
import com.evvator.djx.widget.banner.BannerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.wheel.WheelView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;

import server.AppServer;

/** Jobs of courses, teachers, payments, search, history, coupons and activities, driven from the screens. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Address of the local server; asserted video paths and web-page URLs start with it.
     */
    private static final String HOST = "http://127.0.0.1:18080/";

    private final Application app = RuntimeEnvironment.getApplication();
    private UserInfoBean user;

    @After
    public void closeScreens() {
        // Stops the screens' timer threads so they post nothing into the next test.
        TestSupport.closeScreens();
    }

    @Before
    public void signIn() throws Exception {
        // A new account per test means collections, histories, appointments and the diamond
        // balance start empty; balance() is 0 until a test credits diamonds.
        user = TestSupport.signIn(app);
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> type, String... extras) {
        // Every screen opened this way is marked as entered from HomeActivity. extras are key,
        // value pairs: open(X, "courseId", "c1") puts "courseId" = "c1". An odd count reads past
        // the end and throws.
        Intent intent = new Intent(app, type).putExtra(BaseActivity.KEY_ENTER_ACTIVITY_NAME, HomeActivity.class.getName());
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return TestSupport.open(type, intent);
    }

    /** Taps a view once the click guards' delay has passed, and lets the answers come in. */
    private static void tap(View view) {
        TestSupport.tap(view);
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the row or button that shows this text. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\"", view);
        // The matched text is often a TextView inside a clickable row or button, so the tap goes
        // to the nearest ancestor that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static void okDialog() {
        // Confirms the newest dialog through its R.id.btn_ok button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
    }

    /** The shown TextView whose text contains this text, or null. */
    private static TextView find(View view, String text) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped. The search is depth-first in child order, and the text matches as a substring.
        if (!view.isShown()) {
            return null;
        }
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

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(View list) {
        // Counts rows from the adapter's data, not from laid-out child views, so rows scrolled off
        // screen still count.
        return ((XRecyclerView) list).getAdapter().getDataCount();
    }

    private JsonObject call(String path, String json) throws Exception {
        // The token goes in the cookie header, as the server expects for signed-in calls.
        return new JsonParser().parse(TestSupport.post(path, json, user.getToken())).getAsJsonObject();
    }

    private int balance() throws Exception {
        // Reads data.balance from the server, so the value does not depend on what any screen
        // shows.
        return call("v1/user/diamond/get", "{}").getAsJsonObject("data").get("balance").getAsInt();
    }

    private int courseBought(String courseId) throws Exception {
        // In these tests, 0 means not bought and 1 means bought.
        return call("v1/course/get", "{\"courseId\":\"" + courseId + "\"}").getAsJsonObject("data").get("buyStatus").getAsInt();
    }

    private static void typeContact(Activity activity, String name, String phone) {
        // The first contact row holds the name and the second the phone; each row's text field has
        // id R.id.et.
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.layout_contact_way);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et)).setText(name);
        ((EditText) rows.getChildAt(1).findViewById(R.id.et)).setText(phone);
    }

    // ---- 1. home ----

    @Test
    public void homeShowsServerSectionsGradeAndTabs() {
        HomeActivity home = open(HomeActivity.class);
        View newest = home.findViewById(R.id.layout_newest_course);
        // The banner, free, recommended and newest sections are all filled from the server before
        // the grade changes.
        assertFalse(((BannerView) home.findViewById(R.id.bv)).isEmpty());
        assertNotNull(find(home.findViewById(R.id.grdLayout_free), "高一英语·阅读提升"));
        assertNotNull(find(home.findViewById(R.id.grdLayout_recommend), "高二物理·力学精讲"));
        assertNotNull(find(newest, "高一数学·函数专题"));

        // 换成高三: 首页按高三取数据
        tap(home, R.id.layout_grade);
        WheelView wheel = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.grade);
        // Selects index 11; the assertion below expects the grade label to read 高三 afterwards.
        wheel.setCurrentItem(11);
        okDialog();
        // 下拉刷新式的重取: 结果晚 150ms 才填入
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("高三", text(home, R.id.tv_grade));
        assertNotNull(find(newest, "高三语文·作文突破"));
        assertNull(find(newest, "高一数学·函数专题"));
        // For this grade the free section is hidden entirely, so find() would skip it.
        assertFalse(home.findViewById(R.id.layout_root_free).isShown());

        // 底部 tab 换页
        tap(home, R.id.navigation_bottom_course);
        // Fragments are found by their URI tags; switching tabs hides the home fragment rather
        // than removing it.
        Fragment course = home.getSupportFragmentManager().findFragmentByTag(CourseFragment.URI);
        assertTrue(course.isVisible());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(HomeFragment.URI).isHidden());
    }

    // ---- 2. course lists ----

    @Test
    public void subjectCoursesLoadNextPage() {
        // The subject goes in as a Serializable under the bean's class name.
        Intent intent = new Intent(app, SubjectCourseActivity.class)
                .putExtra(GradeSubjectBean.class.getName(), (Serializable) new GradeSubjectBean("数学", "subject_mathematics"));
        SubjectCourseActivity subject = TestSupport.open(SubjectCourseActivity.class, intent);
        View list = subject.findViewById(R.id.ry);
        assertEquals(15, rows(list));

        // 滚到底: 第 2 页接在后面; 不足一页即最后一页, 再滚不再加载
        list.scrollBy(0, 100000);
        TestSupport.settle();
        // 15 rows on the first page plus one row on page 2 makes 16.
        assertEquals(16, rows(list));
        list.scrollBy(0, 100000);
        TestSupport.settle();
        assertEquals(16, rows(list));
    }

    @Test
    public void homeMoreListsAndTeacherCourses() {
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.btn_more_free);
        // next() builds the activity that the tap started, so the list is checked on a real
        // screen.
        FreeCourseActivity free = TestSupport.next(FreeCourseActivity.class);
        assertNotNull(find(root(free), "初三化学·实验专题"));
        // The free list has its own courses, not the newest ones.
        assertNull(find(root(free), "高一数学·函数专题"));

        tap(home, R.id.btn_more_newest_course);
        assertEquals(15, rows(TestSupport.next(NewestCourseActivity.class).findViewById(R.id.ry)));
        tap(home, R.id.btn_more_recommend);
        assertEquals(3, rows(TestSupport.next(CourseRecommendActivity.class).findViewById(R.id.ry)));
        // Opened directly rather than through a home button.
        assertEquals(2, rows(open(BusinessCourseActivity.class).findViewById(R.id.ry)));

        // 名师推荐 -> 王明 -> 他的课程
        tap(home, R.id.btn_more_teacher_recommend);
        Activity teachers = TestSupport.next(CourseTeacherActivity.class);
        tap(root(teachers), "王明");
        TeacherDetailActivity teacher = TestSupport.next(TeacherDetailActivity.class);
        // The teacher page lists only that teacher's courses.
        assertNotNull(find(root(teacher), "高考冲刺·真题精讲"));
        assertNull(find(root(teacher), "高二物理·力学精讲"));
    }

    // ---- 3. collect ----

    @Test
    public void collectAndUncollectCourse() {
        CourseDetailActivity detail = open(CourseDetailActivity.class, "courseId", "c1");
        tap(detail, R.id.btn_collect);
        // The collected state is kept as a Boolean tag on the button.
        assertEquals(Boolean.TRUE, detail.findViewById(R.id.btn_collect).getTag());
        MyCollectActivity collect = open(MyCollectActivity.class);
        assertNotNull(find(root(collect), "高一数学·函数专题"));

        // The second tap is on the same detail screen; a fresh MyCollectActivity then shows the
        // removal.
        tap(detail, R.id.btn_collect);
        assertEquals(Boolean.FALSE, detail.findViewById(R.id.btn_collect).getTag());
        assertNull(find(root(open(MyCollectActivity.class)), "高一数学·函数专题"));
    }

    // ---- 4. buy a course ----

    @Test
    public void buyCourseNeedsDiamondsThenVideoPlays() throws Exception {
        CourseDetailActivity detail = open(CourseDetailActivity.class, "courseId", "c3");
        tap(detail, R.id.layout_buy);
        CourseBuyActivity buy = TestSupport.next(CourseBuyActivity.class);
        // 0 钻石: 按钮是充值, 点了去充值页, 课程没买
        assertEquals(app.getString(R.string.recharge), text(buy, R.id.btn_buy));
        tap(buy, R.id.btn_buy);
        TestSupport.next(DiamondRechargeActivity.class);
        // Tapping recharge must not buy anything.
        assertEquals(0, courseBought("c3"));

        // Credits the server directly; the same detail screen is tapped again, so the new buy
        // screen reads the new balance.
        AppServer.creditDiamonds(user.getUserId(), 40);
        tap(detail, R.id.layout_buy);
        buy = TestSupport.next(CourseBuyActivity.class);
        assertEquals(app.getString(R.string.confirm), text(buy, R.id.btn_buy));
        tap(buy, R.id.btn_buy);
        okDialog();
        assertEquals(app.getString(R.string.success_buy), ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isFinishing());

        // 详情页收到购买事件后重取: 已购买, 收费的第 2 讲可以播放
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_purchased).getVisibility());
        // 40 credited and 0 left, so the course cost the whole 40.
        assertEquals(0, balance());
        tap(root(detail), "第2讲 牛顿定律");
        // The paid second lesson plays from the server's video path once the course is bought.
        assertEquals(HOST + "video/c3-2.mp4", ((PLVideoTextureView) detail.findViewById(R.id.video)).getVideoPath());
    }

    @Test
    public void buyRefusedByServerWhenBalanceFellShort() throws Exception {
        AppServer.creditDiamonds(user.getUserId(), 40);
        CourseBuyActivity buy = open(CourseBuyActivity.class, "courseId", "c3");
        // 页面打开后余额在别处花掉了: 服务端拒绝, 页面留着, 课程没买
        call("v1/live/buy", "{\"liveId\":\"l3\"}");
        tap(buy, R.id.btn_buy);
        okDialog();
        assertEquals("钻石余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isFinishing());
        assertEquals(0, courseBought("c3"));
        // 40 - 10 = 30: only the live purchase was charged.
        assertEquals(30, balance());
    }

    @Test
    public void bookNeedsShipAddressAndCouponLowersPrice() throws Exception {
        // 30 diamonds, exactly the price of c1 before any coupon.
        AppServer.creditDiamonds(user.getUserId(), 30);
        // 带讲义的课: 没有收货地址时先去填
        CourseBuyActivity buy = open(CourseBuyActivity.class, "courseId", "c1");
        tap(buy, R.id.btn_buy);
        assertEquals(app.getString(R.string.confirm_write_ShipAddress),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        okDialog();
        TestSupport.next(EditMyInfoActivity.class);
        // The address prompt sends the user to edit their info; nothing is bought yet.
        assertEquals(0, courseBought("c1"));

        call("v1/user/info/update", "{\"shipAddress\":\"杭州市西湖区文三路1号\"}");
        // Reopened so the screen reads the updated user info.
        buy = open(CourseBuyActivity.class, "courseId", "c1");
        pickDiamondCoupon(buy);

        // 满 30 减 10: 30 -> 20
        assertEquals("20", text(buy, R.id.tv_real_price));
        tap(buy, R.id.btn_buy);
        okDialog();
        assertEquals(1, courseBought("c1"));
        // 30 credited, minus the 20 paid, leaves 10.
        assertEquals(10, balance());
    }

    @Test
    public void couponPickedBeforeARechargeIsNotUsed() throws Exception {
        AppServer.creditDiamonds(user.getUserId(), 40);
        CourseBuyActivity buy = open(CourseBuyActivity.class, "courseId", "c3");
        pickDiamondCoupon(buy);
        // The coupon lowers 40 to 30 before the recharge event arrives.
        assertEquals("30", text(buy, R.id.tv_real_price));
        // 充值成功后重取的是原价: 买时也不再带着那张券
        buy.getEventBus().post(new DiamondRechargeEvent());
        TestSupport.settle();
        assertEquals("40", text(buy, R.id.tv_real_price));
        tap(buy, R.id.btn_buy);
        okDialog();
        assertEquals(1, courseBought("c3"));
        // Full price was charged: 40 - 40 = 0.
        assertEquals(0, balance());
    }

    /** 在购买页选“满减”券 */
    private void pickDiamondCoupon(Activity buy) {
        tap(buy, R.id.layout_coupon);
        // The buy screen starts the coupon list for a result; the test builds that list from the
        // captured intent.
        Intent pick = shadowOf(buy).getNextStartedActivityForResult().intent;
        CouponListActivity coupons = TestSupport.open(CouponListActivity.class, pick);
        tap(root(coupons), app.getString(R.string.type_diamond));
        assertTrue(coupons.isFinishing());
        // The picked coupon reaches the buy screen only through this result, so the test hands the
        // result code and intent back by hand.
        shadowOf(buy).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    // ---- 5. diamond recharge ----

    @Test
    public void rechargeStaysUnpaidUntilOrderIsPaid() throws Exception {
        DiamondRechargeActivity recharge = open(DiamondRechargeActivity.class);
        String before = text(recharge, R.id.tv_balance);
        tap(recharge, R.id.btn_pay);
        // With the default payment option the order is created but not paid, so neither the shown
        // nor the server balance changes.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals(before, text(recharge, R.id.tv_balance));
        assertEquals(0, balance());
        String order = AppServer.lastOrderId(user.getUserId());
        assertNotNull(order);

        tap(recharge, R.id.layout_wx);
        tap(recharge, R.id.btn_pay);
        assertEquals(app.getString(R.string.no_app_weixin), ShadowToast.getTextOfLatestToast());
        // The same order id after the WeChat attempt shows that no new order was created.
        assertEquals(order, AppServer.lastOrderId(user.getUserId()));

        AppServer.markOrderPaid(order);
        // Paying the order credits 60 diamonds, and a freshly opened screen shows them.
        assertEquals(60, balance());
        assertTrue(text(open(DiamondRechargeActivity.class), R.id.tv_balance).contains("60"));
    }

    // ---- 6. privilege card ----

    @Test
    public void privilegeCardRefusedWithoutDiamonds() throws Exception {
        PrivilegeDetailActivity detail = open(PrivilegeDetailActivity.class, "privilegeCardId", "k1");
        tap(detail, R.id.layout_buy);
        PrivilegeCardBuyActivity buy = TestSupport.next(PrivilegeCardBuyActivity.class);
        assertEquals(app.getString(R.string.recharge), text(buy, R.id.btn_buy));
        tap(buy, R.id.btn_buy);
        TestSupport.next(DiamondRechargeActivity.class);
        // Tapping recharge left the card unbought.
        assertEquals(0, call("v1/card/get", "{\"cardId\":\"k1\"}").getAsJsonObject("data").get("buyStatus").getAsInt());
        // 卡没取到时点购买栏: 不去购买页
        PrivilegeDetailActivity gone = open(PrivilegeDetailActivity.class, "privilegeCardId", "k9");
        tap(gone, R.id.layout_buy);
        // With no card loaded for k9, no screen may start.
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    // ---- 9. teachers ----

    @Test
    public void focusAndUnfocusCourseTeacher() {
        TeacherDetailActivity teacher = open(TeacherDetailActivity.class, "teacherId", "ct1");
        View focus = teacher.findViewById(R.id.btn_focus);
        tap(focus);
        assertNotNull(find(focus, app.getString(R.string.focused)));

        // 我的关注里列出, 在那里取消关注即移出, 老师页也跟着变
        TeacherFocusActivity mine = open(TeacherFocusActivity.class);
        assertEquals(1, rows(mine.findViewById(R.id.ry)));
        assertNotNull(find(root(mine), "王明"));
        // The unfocus button sits inside the list's row.
        tap(mine.findViewById(R.id.ry).findViewById(R.id.btn_focus));
        assertEquals(0, rows(mine.findViewById(R.id.ry)));
        // The earlier teacher screen, still open, also updates its button.
        assertNull(find(focus, app.getString(R.string.focused)));
        assertEquals(0, rows(open(TeacherFocusActivity.class).findViewById(R.id.ry)));
    }

    @Test
    public void teacherPageShowsRetryWhenTheLoadFails() {
        // The server is down only while the screen opens; finally restores it even if open throws.
        AppServer.down(true);
        TeacherDetailActivity teacher;
        try {
            teacher = open(TeacherDetailActivity.class, "teacherId", "ct1");
        } finally {
            AppServer.down(false);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first load failed, so no teacher data is shown.
        assertNull(find(root(teacher), "王明"));
        tap(root(teacher), "加载失败，点击重试");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The retry runs with the server back up and fills the page.
        assertNotNull(find(root(teacher), "王明"));
    }

    @Test
    public void famousTeacherAppointmentIsListed() {
        FamousTeacherDetailActivity famous = open(FamousTeacherDetailActivity.class, "teacherId", "ft1", "type", "offline");
        typeContact(famous, "张三", "13912345678");
        // Books the first course and the first time slot; the contact fields are filled before the
        // tap.
        tap(((ViewGroup) famous.findViewById(R.id.layout_appointment_course)).getChildAt(0).findViewById(R.id.cb_course));
        tap(((ViewGroup) famous.findViewById(R.id.layout_appointment_time)).getChildAt(0));
        tap(famous, R.id.btn_appointment);
        assertEquals(app.getString(R.string.success_appointment), ShadowToast.getTextOfLatestToast());
        assertNotNull(find(root(open(MyAppointmentActivity.class)), "陈静 高三数学一对一"));
    }

    @Test
    public void appointmentNeedsNameAndPhone() {
        FamousTeacherDetailActivity famous = open(FamousTeacherDetailActivity.class, "teacherId", "ft1", "type", "offline");
        // A one-character name fails first, a 3-digit phone second, and a valid contact with no
        // course picked fails third; none of the three creates an appointment.
        typeContact(famous, "张", "13912345678");
        tap(famous, R.id.btn_appointment);
        assertEquals(app.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        typeContact(famous, "张三", "139");
        tap(famous, R.id.btn_appointment);
        assertEquals(app.getString(R.string.empty_phone), ShadowToast.getTextOfLatestToast());
        typeContact(famous, "张三", "13912345678");
        tap(famous, R.id.btn_appointment);
        assertEquals(app.getString(R.string.empty_appointment_title), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(open(MyAppointmentActivity.class).findViewById(R.id.ry)));
    }

    // ---- 10. search ----

    @Test
    public void searchShowsResultsAndKeepsHistory() {
        HomeSearchActivity search = open(HomeSearchActivity.class);
        assertNotNull(find(search.findViewById(R.id.layout_hot), "作文"));
        EditText input = (EditText) search.findViewById(R.id.et_toolbar_search);
        input.setText("力学");
        // Triggers the search as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        assertEquals(1, rows(search.findViewById(R.id.ry)));
        assertNotNull(find(search.findViewById(R.id.ry), "高二物理·力学精讲"));

        // 再进搜索页: 历史里有这个词, 点它再搜一次
        HomeSearchActivity again = open(HomeSearchActivity.class);
        View history = again.findViewById(R.id.layout_history);
        assertNotNull(find(history, "力学"));
        tap(history, "力学");
        assertNotNull(find(again.findViewById(R.id.ry), "高二物理·力学精讲"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyPageInPlaceOfTheList() {
        HomeSearchActivity search = open(HomeSearchActivity.class);
        EditText input = (EditText) search.findViewById(R.id.et_toolbar_search);
        input.setText("力学");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        // The second search replaces the first one's results on the same screen.
        input.setText("量子力学");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        assertNotNull(find(root(search), "暂无搜索结果"));
        // The earlier result must be gone, not just covered by the empty page.
        assertNull(find(root(search), "高二物理·力学精讲"));
    }

    // ---- 11. histories ----

    @Test
    public void playHistoryDeleteAndBoughtHistory() throws Exception {
        // 看两门课的免费视频, 各记一条
        for (String course : new String[]{"c1", "c3"}) {
            CourseDetailActivity detail = open(CourseDetailActivity.class, "courseId", course);
            tap(detail, R.id.img_cover);
            // Tapping the cover plays lesson 1 of each course, and each play records one history
            // entry.
            assertTrue(((PLVideoTextureView) detail.findViewById(R.id.video)).getVideoPath().endsWith("-1.mp4"));
        }
        PlayHistoryActivity history = open(PlayHistoryActivity.class);
        View list = history.findViewById(R.id.ry);
        assertEquals(2, rows(list));
        TextView row = find(list, "高一数学·函数专题");
        View item = row;
        // Climbs to the row directly under the list, so the delete button found belongs to that
        // row.
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        tap(item.findViewById(R.id.btn_delete));
        okDialog();
        assertEquals(1, rows(list));
        assertNull(find(list, "高一数学·函数专题"));
        // The server keeps exactly one entry after the single delete.
        assertEquals(1, call("v1/user/history/list", "{}").getAsJsonObject("data").getAsJsonArray("historyList").size());

        // The title's right button clears all history after confirmation.
        tap(history, R.id.btn_title_right);
        okDialog();
        assertEquals(0, rows(list));
        assertEquals(0, call("v1/user/history/list", "{}").getAsJsonObject("data").getAsJsonArray("historyList").size());

        // 买过的课程
        AppServer.creditDiamonds(user.getUserId(), 40);
        // Bought through the API, not the screen, so only the purchase history screen is under
        // test.
        call("v1/course/buy", "{\"courseId\":\"c3\"}");
        assertNotNull(find(root(open(BuyCourseHistoryActivity.class)), "高二物理·力学精讲"));
    }

    // ---- 12. coupons and offline course ----

    @Test
    public void couponListAndOnlyUsableOnesWhenBuying() {
        // With no course given, every coupon the user holds is listed.
        assertEquals(2, rows(open(CouponListActivity.class).findViewById(R.id.ry)));
        // 20 钻石的课: 满 30 的抵扣券不能用, 不列出
        Intent intent = new Intent(app, CouponListActivity.class).putExtra("courseId", "c4")
                .putExtra(BaseActivity.KEY_ENTER_ACTIVITY_NAME, CourseBuyActivity.class.getName());
        CouponListActivity pick = TestSupport.open(CouponListActivity.class, intent);
        assertEquals(1, rows(pick.findViewById(R.id.ry)));
        assertNull(find(root(pick), app.getString(R.string.type_diamond)));
    }

    @Test
    public void offlineCourseAppointmentOnce() {
        OfflineCourseDetailActivity offline = open(OfflineCourseDetailActivity.class, "courseId", "o1");
        typeContact(offline, "张三", "13912345678");
        tap(((ViewGroup) offline.findViewById(R.id.layout_appointment_time)).getChildAt(0));
        tap(offline, R.id.btn_appointment);
        assertEquals(app.getString(R.string.success_appointment), ShadowToast.getTextOfLatestToast());
        assertNotNull(find(root(open(MyAppointmentActivity.class)), "杭州线下·高一数学集训"));

        // The second booking is refused, and the list still holds the single appointment.
        tap(offline, R.id.btn_appointment);
        assertEquals("已预约，请等待老师联系", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(open(MyAppointmentActivity.class).findViewById(R.id.ry)));
    }

    // ---- 13. activities ----

    @Test
    public void activityOpensItsWebPage() {
        HDListActivity list = open(HDListActivity.class);
        tap(root(list), "暑期学习计划");
        WebActivity web = TestSupport.next(WebActivity.class);
        assertEquals("暑期学习计划", text(web, R.id.tv_toolbar_title));
        String url = shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
        // The page URL has a query string after the activity path, so only the prefix is checked.
        assertTrue(url, url.startsWith(HOST + "page/activity/1.html?"));
    }
}
