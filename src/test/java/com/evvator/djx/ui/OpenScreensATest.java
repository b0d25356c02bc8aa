/*
 * Robolectric tests that open each screen from an intent carrying the sender's class name, then
 * check the views it fills from server responses. signIn runs before every test and stores the
 * user whose token later goes into a request and a page URL. The from helpers build the intent,
 * and open fails the test if the screen finished or switched to its error state. rows, text and
 * shows read what the screen displays, and tap advances the main-looper clock before clicking.
 * Library screens are built directly and judged by the result they finish with.
 */
package com.evvator.djx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.XRecyclerAdapter;

import com.dhc.gallery.GalleryActivity;
import com.dhc.gallery.GalleryHelper;
import com.evvator.djx.R;
import com.evvator.djx.TestSupport;
import com.evvator.djx.bean.my.MyInfoBean;
import com.evvator.djx.bean.my.MyLiveRoomBean;
import com.evvator.djx.bean.other.GradeSubjectBean;
import com.evvator.djx.bean.pic.PicInfoBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.model.my.MyInfoModel;
import com.evvator.djx.streaming.AVStreamingActivity;
import com.evvator.djx.support.utils.PictureCodeUtil;
import com.evvator.djx.ui.activity.HomeActivity;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.coupon.CouponListActivity;
import com.evvator.djx.ui.activity.coupon.PrivilegeDetailActivity;
import com.evvator.djx.ui.activity.coupon.PrivilegeListActivity;
import com.evvator.djx.ui.activity.course.BusinessCourseActivity;
import com.evvator.djx.ui.activity.course.CourseDetailActivity;
import com.evvator.djx.ui.activity.course.CourseRecommendActivity;
import com.evvator.djx.ui.activity.course.CourseTeacherActivity;
import com.evvator.djx.ui.activity.course.FreeCourseActivity;
import com.evvator.djx.ui.activity.course.NewestCourseActivity;
import com.evvator.djx.ui.activity.course.OfflineCourseDetailActivity;
import com.evvator.djx.ui.activity.course.SubjectCourseActivity;
import com.evvator.djx.ui.activity.general.BrowsePicGeneralActivity;
import com.evvator.djx.ui.activity.history.BuyCourseHistoryActivity;
import com.evvator.djx.ui.activity.history.PlayHistoryActivity;
import com.evvator.djx.ui.activity.huodong.HDListActivity;
import com.evvator.djx.ui.activity.live.ClientLiveDetailActivity;
import com.evvator.djx.ui.activity.live.ClientLiveRoomActivity;
import com.evvator.djx.ui.activity.live.LiveListActivity;
import com.evvator.djx.ui.activity.live.LiveReplayDetailActivity;
import com.evvator.djx.ui.activity.live.LiveReplayListActivity;
import com.evvator.djx.ui.activity.live.MyLiveRoomListActivity;
import com.evvator.djx.ui.activity.other.VideoPlayActivity;
import com.evvator.djx.ui.activity.pay.CourseBuyActivity;
import com.evvator.djx.ui.activity.search.HomeSearchActivity;
import com.evvator.djx.ui.activity.start.GuideActivity;
import com.evvator.djx.ui.activity.start.SplashActivity;
import com.evvator.djx.ui.activity.web.WebActivity;
import com.google.gson.Gson;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each activity of list A opens from an intent like its caller's and shows its layout and server data. */
@RunWith(RobolectricTestRunner.class)
public class OpenScreensATest {

    /**
     * Base for the page and video URLs put into intents; hdListAndWeb appends a path and the
     * signed-in user's token to it.
     */
    private static final String HOST = "http://127.0.0.1:18080/";

    /**
     * The Robolectric application, used to build intents, read strings and reach the package
     * manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Replaced before every test by signIn, so each test works with a freshly signed-in user and
     * its token.
     */
    private UserInfoBean user;

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Before
    public void signIn() throws Exception {
        // JUnit runs this before each test, so helpers and tests may read user without a null
        // check.
        user = TestSupport.signIn(context);
    }

    /** The intent a page of class from sends (getStartIntent / myStartActivity add the sender's name). */
    private Intent from(Class<?> from, Class<?> type) {
        // The extra holds the fully qualified name from getName, not the simple name, for example
        // com.evvator.djx.ui.activity.HomeActivity.
        return new Intent(context, type).putExtra(BaseActivity.KEY_ENTER_ACTIVITY_NAME, from.getName());
    }

    private Intent from(Class<?> from, Class<?> type, String key, Serializable value) {
        // Autoboxed numbers count as Serializable too, so privileges passes KEY_LIST_TYPE as the
        // int 1 through this overload.
        return from(from, type).putExtra(key, value);
    }

    private <T extends BaseActivity> T open(Class<T> type, Intent intent) {
        // Both checks below must hold: a screen that closes itself or shows its error page fails
        // with a message led by the simple name, such as "CourseDetailActivity finished".
        T activity = TestSupport.open(type, intent);
        assertFalse(type.getSimpleName() + " finished", activity.isFinishing());
        assertFalse(type.getSimpleName() + " error", activity.isToError());
        return activity;
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // layout lacks it, so a wrong id fails the test instead of passing silently.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Data items in the list with this id (headers and footers not counted). */
    private static int rows(Activity activity, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        // XRecyclerAdapter's getDataCount leaves out header and footer items, while any other
        // adapter's getItemCount counts every item it holds.
        if (adapter instanceof XRecyclerAdapter) {
            return ((XRecyclerAdapter) adapter).getDataCount();
        }
        return adapter.getItemCount();
    }

    /** Whether some TextView under the activity's window shows this text. */
    private static boolean shows(Activity activity, String text) {
        // Starting at the decor view covers the toolbar and the content, including fragments
        // attached inside the window.
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Uses a substring match and a depth-first walk that stops at the first hit, so "函数"
        // matches a view showing "高一数学·函数专题".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps a view once the click guard's delay has passed. */
    private static void tap(Activity activity, int id) {
        // Runs main-looper tasks due within one second before the click, so two taps in a row, as
        // in liveDetailSignUpAndRoom, each get their own one-second gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        TestSupport.settle();
    }

    // ---- start ----

    @Test
    public void splashAsksPermissionsAfterPrivacyAgreement() {
        // The launcher intent carries no KEY_ENTER_ACTIVITY_NAME, so the splash opens as it would
        // from the home screen.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = open(SplashActivity.class, launcher);
        assertNotNull(splash.findViewById(R.id.img_welcome));

        // 首次使用: 同意隐私协议后, AndPermission 先开一次 PermissionActivity 问是否要说明, 再开一次申请
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // getNextStartedActivity removes the intent it returns from the splash's queue, so the
        // next call below reads the following start.
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        Intent ask = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // Holds the permissions the request asked for; the same array is granted and answered
        // below.
        String[] asked = shadowOf(permission).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // 全部允许: 开机页定位(高德定位隔几秒报结果)后显示跳过按钮, 倒计时后进引导页(本版首次启动)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted, matching grantPermissions above.
        permission.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertTrue(permission.isFinishing());
        View skip = splash.findViewById(R.id.btn_skip);
        // Polls in one-second steps for at most ten seconds and stops as soon as the skip button
        // shows; the assert after the loop catches the case where it never does.
        for (int i = 0; i < 10 && skip.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestSupport.settle();
        }
        assertEquals(View.VISIBLE, skip.getVisibility());
        // 倒计时从开机页请求回来时算起; 其上只有权限申请的系统页
        Intent started = shadowOf(splash).peekNextStartedActivity();
        // peekNextStartedActivity leaves the intent in the queue, so each round looks at the same
        // head until one with a component appears, for at most fifteen seconds.
        for (int i = 0; i < 15 && (started == null || started.getComponent() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestSupport.settle();
            started = shadowOf(splash).peekNextStartedActivity();
        }
        assertEquals(GuideActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void guide() {
        // Checks only that the guide's pager view is in the layout.
        assertNotNull(open(GuideActivity.class, from(SplashActivity.class, GuideActivity.class)).findViewById(R.id.vp));
    }

    @Test
    public void home() {
        HomeActivity home = open(HomeActivity.class, from(SplashActivity.class, HomeActivity.class));
        assertNotNull(home.findViewById(R.id.bottomTab));
        // The course title comes from the server's home data and may sit in any view of the
        // window.
        assertTrue(shows(home, "高一数学·函数专题"));
    }

    @Test
    public void homeToolbarTurnsOpaqueWhenScrolled() {
        HomeActivity home = open(HomeActivity.class, from(SplashActivity.class, HomeActivity.class));
        View toolbar = home.findViewById(R.id.layout_toolbar);
        // A delta of 0 demands exactly zero alpha before any scroll.
        assertEquals(0f, toolbar.getAlpha(), 0f);
        // Scrolling by the app bar's height is expected to make the toolbar fully opaque once
        // pending work settles.
        home.findViewById(R.id.srl).scrollTo(0, home.findViewById(R.id.appbarLayout).getHeight());
        TestSupport.settle();
        assertEquals(1f, toolbar.getAlpha(), 0f);
    }

    // ---- courses ----

    @Test
    public void courseLists() {
        // Each list must hold at least one data row right after opening; headers do not count, as
        // rows uses getDataCount.
        assertTrue(rows(open(CourseRecommendActivity.class, from(HomeActivity.class, CourseRecommendActivity.class)), R.id.ry) > 0);
        assertTrue(rows(open(NewestCourseActivity.class, from(HomeActivity.class, NewestCourseActivity.class)), R.id.ry) > 0);
        assertTrue(rows(open(FreeCourseActivity.class, from(HomeActivity.class, FreeCourseActivity.class)), R.id.ry) > 0);
        assertTrue(rows(open(BusinessCourseActivity.class, from(HomeActivity.class, BusinessCourseActivity.class)), R.id.ry) > 0);
        // Passed under the bean's class name as key; the toolbar title is expected to begin with
        // the subject name.
        GradeSubjectBean math = new GradeSubjectBean("数学", "subject_mathematics");
        Activity subject = open(SubjectCourseActivity.class,
                from(HomeActivity.class, SubjectCourseActivity.class, GradeSubjectBean.class.getName(), math));
        assertTrue(rows(subject, R.id.ry) > 0);
        assertTrue(text(subject, R.id.tv_toolbar_title).startsWith("数学"));
    }

    @Test
    public void courseTeacher() {
        assertTrue(rows(open(CourseTeacherActivity.class, from(HomeActivity.class, CourseTeacherActivity.class)), R.id.ry) > 0);
    }

    @Test
    public void courseDetail() {
        // The course id travels as a plain String extra; the name only has to start with the
        // expected title.
        Activity detail = open(CourseDetailActivity.class, from(HomeActivity.class, CourseDetailActivity.class, "courseId", "c1"));
        assertTrue(text(detail, R.id.tv_course_name).startsWith("高一数学·函数专题"));
    }

    @Test
    public void offlineCourseDetail() {
        Activity detail = open(OfflineCourseDetailActivity.class,
                from(HomeActivity.class, OfflineCourseDetailActivity.class, "courseId", "o1"));
        assertEquals("杭州西湖区教学点，小班面授。", text(detail, R.id.tv_introduce));
    }

    // ---- coupons and cards ----

    @Test
    public void couponList() {
        // 新用户注册时得到两张券
        assertEquals(2, rows(open(CouponListActivity.class, from(HomeActivity.class, CouponListActivity.class)), R.id.ry));
        // The same list opened from the purchase screen, with a course id, is expected to show at
        // least one coupon to pick.
        Activity pick = open(CouponListActivity.class, from(CourseBuyActivity.class, CouponListActivity.class, "courseId", "c1"));
        assertTrue(rows(pick, R.id.ry) > 0);
    }

    @Test
    public void privileges() {
        Activity all = open(PrivilegeListActivity.class,
                from(HomeActivity.class, PrivilegeListActivity.class, PrivilegeListActivity.KEY_LIST_TYPE, 1));
        // List type 1 is expected to show exactly two cards; the TYPE_MY list is only checked for
        // its list view.
        assertEquals(2, rows(all, R.id.ry));
        Activity mine = open(PrivilegeListActivity.class,
                from(HomeActivity.class, PrivilegeListActivity.class, PrivilegeListActivity.KEY_LIST_TYPE, PrivilegeListActivity.TYPE_MY));
        assertNotNull(mine.findViewById(R.id.ry));
        Activity detail = open(PrivilegeDetailActivity.class,
                from(PrivilegeListActivity.class, PrivilegeDetailActivity.class, "privilegeCardId", "k1"));
        // Card k1's price is shown as "88".
        assertEquals("88", text(detail, R.id.tv_price));
    }

    // ---- history, activities, search ----

    @Test
    public void histories() {
        // Both history screens are only checked for their pager and list views.
        assertNotNull(open(BuyCourseHistoryActivity.class, from(HomeActivity.class, BuyCourseHistoryActivity.class)).findViewById(R.id.pager));
        assertNotNull(open(PlayHistoryActivity.class, from(HomeActivity.class, PlayHistoryActivity.class)).findViewById(R.id.ry));
    }

    @Test
    public void hdListAndWeb() {
        // The activity list is expected to hold exactly two data rows.
        assertEquals(2, rows(open(HDListActivity.class, from(HomeActivity.class, HDListActivity.class)), R.id.ry));

        Intent intent = from(HDListActivity.class, WebActivity.class, WebActivity.INTENT_KEY_PAGE_TITLE, "暑期学习计划")
                .putExtra(WebActivity.INTENT_KEY_PAGE_URL, HOST + "page/activity/1.html?" + user.getToken());
        assertEquals("暑期学习计划", text(open(WebActivity.class, intent), R.id.tv_toolbar_title));
    }

    @Test
    public void homeSearch() {
        Activity search = open(HomeSearchActivity.class, from(HomeActivity.class, HomeSearchActivity.class));
        assertNotNull(search.findViewById(R.id.et_toolbar_search));
        // layout_hot is expected to hold four children, one per hot word.
        assertEquals(4, ((ViewGroup) search.findViewById(R.id.layout_hot)).getChildCount());
        assertTrue(shows(search, "函数"));
    }

    // ---- live ----

    @Test
    public void liveLists() {
        LiveListActivity live = open(LiveListActivity.class, from(HomeActivity.class, LiveListActivity.class));
        assertTrue(rows(live, R.id.ry) > 0);
        // 头部（不带父布局 inflate）占满列表的宽
        ViewGroup list = live.findViewById(R.id.ry);
        // Child 0 is the list header; its width equals the list's width.
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
        // The replay list is opened from the live list and is expected to show two rows.
        assertEquals(2, rows(open(LiveReplayListActivity.class, from(LiveListActivity.class, LiveReplayListActivity.class)), R.id.ry));
    }

    @Test
    public void liveDetailSignUpAndRoom() {
        ClientLiveDetailActivity detail = open(ClientLiveDetailActivity.class,
                from(LiveListActivity.class, ClientLiveDetailActivity.class, "liveId", "l1"));
        // Before signing up, the state text reads the sign-up string resource.
        assertEquals(context.getString(R.string.sign_up_immediately), text(detail, R.id.tv_sign_up_state));

        // 免费直播: 报名, 再点进入直播间
        tap(detail, R.id.btn_sign_up);
        // After the first tap the state changes to the already-signed-up string, and the second
        // tap on the same button starts the live room.
        assertEquals(context.getString(R.string.already_signed_up), text(detail, R.id.tv_sign_up_state));
        tap(detail, R.id.btn_sign_up);
        // Opens the room with exactly the intent the detail page built, not one assembled by from.
        Intent enter = shadowOf(detail).getNextStartedActivity();
        ClientLiveRoomActivity room = open(ClientLiveRoomActivity.class, enter);
        assertEquals("高一数学直播课·集合与函数", text(room, R.id.tv_title));
    }

    @Test
    public void liveReplayDetail() {
        Activity replay = open(LiveReplayDetailActivity.class,
                from(LiveReplayListActivity.class, LiveReplayDetailActivity.class, "liveReplayId", "r1"));
        assertEquals("英语阅读真题精讲（回放）", text(replay, R.id.tv_title));
    }

    @Test
    public void myLiveRoomsAndStreaming() throws Exception {
        // 个人页传来的资料, 加上一个主播直播间
        MyInfoBean info = new Gson().fromJson(TestSupport.post("v1/user/get", "{}", user.getToken()), MyInfoModel.class).getData();
        // A one-room list, set on info below, makes the list screen show exactly one row.
        MyLiveRoomBean room = new Gson().fromJson("{\"liveId\":\"l1\",\"title\":\"高一数学直播课·集合与函数\"}", MyLiveRoomBean.class);
        info.setLiveList(new ArrayList<MyLiveRoomBean>(Arrays.asList(room)));
        assertEquals(1, rows(open(MyLiveRoomListActivity.class,
                from(HomeActivity.class, MyLiveRoomListActivity.class, MyInfoBean.class.getName(), info)), R.id.ry));

        // The streaming screen gets the room under its class name plus nickName and imageUrl taken
        // from the fetched profile.
        Intent intent = from(MyLiveRoomListActivity.class, AVStreamingActivity.class, MyLiveRoomBean.class.getName(), room)
                .putExtra("nickName", info.getNickname()).putExtra("imageUrl", info.getImageUrl());
        assertEquals("高一数学直播课·集合与函数", text(open(AVStreamingActivity.class, intent), R.id.tv_title));
    }

    // ---- media ----

    @Test
    public void videoPlay() {
        // Only checks that the player's play button exists.
        Activity video = open(VideoPlayActivity.class,
                from(ClientLiveDetailActivity.class, VideoPlayActivity.class, "videoUrl", HOST + "video/r1.mp4"));
        assertNotNull(video.findViewById(R.id.btn_play));
    }

    @Test
    public void browsePictures() {
        // Two pictures with position 1 selected; the page label shows 1-based position over count,
        // giving "2/2".
        ArrayList<PicInfoBean> pics = new ArrayList<PicInfoBean>(Arrays.asList(
                new PicInfoBean("一", "images/course/c1.png"), new PicInfoBean("二", "images/course/c2.png")));
        Intent intent = from(CourseDetailActivity.class, BrowsePicGeneralActivity.class, "KEY_LIST_PIC_INFO", pics)
                .putExtra("KEY_SELECT_PIC_POSITION", 1);
        assertEquals("2/2", text(open(BrowsePicGeneralActivity.class, intent), R.id.tv_page_state));
    }

    // ---- library screens: they finish with their result ----

    @Test
    public void galleryCameraGivesCroppedPicture() {
        // A plain Activity stands as the caller so the gallery's startActivityForResult can be
        // read from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String cropPath = PictureCodeUtil.generatePicPath(context);
        // The request asks for a crop written to cropPath; the result below must name exactly that
        // path.
        GalleryHelper.with(caller).type(1).requestCode(90).isNeedCropWithPath(cropPath).execute();
        Intent pick = shadowOf(caller).getNextStartedActivityForResult().intent;

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick).setup().get();
        // The gallery finishes during setup and hands back RESULT_OK.
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        List<String> photos = shadowOf(gallery).getResultIntent().getStringArrayListExtra("PHOTOS");
        // PHOTOS must be a one-item list holding cropPath, and the file there must be non-empty.
        assertEquals(Arrays.asList(cropPath), photos);
        assertTrue(new File(cropPath).length() > 0);
    }
}
