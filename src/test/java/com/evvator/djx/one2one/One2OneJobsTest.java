/*
 * Drives the one-to-one lessons flow as a user would: teacher list, month calendar, one day's
 * schedule, then the class room with its whiteboard. It also covers a day with no lessons and a
 * lesson that has not started yet. Before each test the user signs in and a location with an
 * adcode is set; after it every opened screen is closed. Each next screen is reached by taking the
 * intent the previous activity started and opening it through TestSupport. Calendar days are hit
 * with synthesized touches at computed cell positions, and the server's own schedule is fetched by
 * a direct POST to find a day without lessons.
 */
package com.evvator.djx.one2one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.TestSupport;
import com.evvator.djx.ZYApplication;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.support.utils.map.LocationBean;
import com.evvator.djx.ui.activity.HomeActivity;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.one2one.BeginningClassActivity;
import com.evvator.djx.ui.activity.one2one.One2OneCalendarScheduleActivity;
import com.evvator.djx.ui.activity.one2one.One2OneCourseActivity;
import com.evvator.djx.ui.activity.one2one.One2OneDayScheduleActivity;
import com.evvator.djx.widget.banner.BannerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.haibin.calendarview.MonthView;

import cn.droidlover.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

/** 一对一：老师列表、排课日历、当天课表和上课（视频、白板）。 */
@RunWith(RobolectricTestRunner.class)
public class One2OneJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read once per test, so the calendar title, the day taps and the schedule query all use the
     * same year and month.
     */
    private final Calendar today = Calendar.getInstance();
    /**
     * Its token authorises the direct server posts in scheduledDays.
     */
    private UserInfoBean user;

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Before
    public void signIn() throws Exception {
        user = TestSupport.signIn(context);
        // Robolectric 没有定位可给；开机页拿到定位后存进 Application
        ((ZYApplication) context).setLocation(new Gson().fromJson("{\"adcode\":\"330100\"}", LocationBean.class));
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the intent the activity started next; each call sees a newer one. It fails if the
        // target class differs, or with a null dereference if nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return TestSupport.open(type, next);
    }

    /** 过了防连点的间隔再点 */
    private static void tap(View view) {
        TestSupport.tap(view);
    }

    private static boolean shows(View view, String text) {
        // Depth-first search of the view and its subtree for a TextView whose whole text equals
        // the given string; partial matches do not count.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a plain view ends the loop at once
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static MonthView monthView(View view) {
        // Returns the first MonthView in depth-first order, or null if the subtree has none.
        if (view instanceof MonthView) {
            return (MonthView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MonthView found = monthView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 在日历上点本月的某一天（格子从 1 号所在周的周日排起） */
    private void tapDay(Activity calendar, int day) {
        MonthView month = monthView(calendar.findViewById(R.id.cld));
        Calendar first = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
        // lead is the number of empty cells before day 1 in a grid whose weeks start on Sunday.
        // For a month starting on Wednesday, DAY_OF_WEEK is 4 and lead is 3.
        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // The number of week rows, rounded up. With lead 3 and 31 days, (3 + 31 + 6) / 7 = 5.
        int weeks = (lead + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        int index = lead + day - 1;
        // The touch lands in the centre of the day's cell. With lead 3, day 15 has index 17, so it
        // sits in column 3 (17 % 7) and row 2 (17 / 7), at x = 3.5 / 7 of the width.
        float x = (index % 7 + 0.5f) * month.getWidth() / 7;
        float y = (index / 7 + 0.5f) * month.getHeight() / weeks;
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up share one down time, and the up comes 50 ms later at the same point, so the
        // view sees a quick tap. settle then lets the handlers the tap posted run.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.settle();
    }

    /** 服务端本月有课的日子 */
    private Set<Integer> scheduledDays() throws Exception {
        // The server expects a 1-based month, while Calendar.MONTH is zero-based, hence the + 1.
        // The reply is read as data.dayList[].day.
        String json = TestSupport.post("v1/online/schedule/sign", "{\"year\":" + today.get(Calendar.YEAR)
                + ",\"month\":" + (today.get(Calendar.MONTH) + 1) + "}", user.getToken());
        Set<Integer> days = new HashSet<>();
        for (JsonElement day : new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("dayList")) {
            days.add(day.getAsJsonObject().get("day").getAsInt());
        }
        return days;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // ----- 7. 一对一 -----

    @Test
    public void teachersCalendarDayAndClass() {
        One2OneCourseActivity course = TestSupport.open(One2OneCourseActivity.class,
                new Intent(context, One2OneCourseActivity.class).putExtra(BaseActivity.KEY_ENTER_ACTIVITY_NAME, HomeActivity.class.getName()));
        BannerView banner = course.findViewById(R.id.bv);
        assertTrue(banner.isShown() && !banner.isEmpty());
        // 本市老师，切到本省其他城市的老师
        View teachers = course.findViewById(R.id.ry);
        assertTrue(shows(teachers, "陈静"));
        ((RadioGroup) course.findViewById(R.id.rgp)).check(R.id.rb_province_teacher);
        TestSupport.settle();
        assertTrue(shows(teachers, "刘洋"));
        assertFalse(shows(teachers, "陈静"));

        tap(course.findViewById(R.id.img_action));
        One2OneCalendarScheduleActivity calendar = follow(course, One2OneCalendarScheduleActivity.class);
        // The title is year, then 年, then the 1-based month, then 月, for example 2 月 when the
        // Calendar month is 1.
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月", text(calendar, R.id.tv_date));
        // 今天有一节正在上的课
        tapDay(calendar, today.get(Calendar.DAY_OF_MONTH));
        One2OneDayScheduleActivity day = follow(calendar, One2OneDayScheduleActivity.class);
        XRecyclerView classes = day.findViewById(R.id.ry);
        assertEquals(1, classes.getAdapter().getDataCount());
        View row = classes.getChildAt(0);
        assertTrue(shows(row, "数学") && shows(row, "王明"));
        // The join button of the lesson in progress is expected to be enabled.
        assertTrue(row.findViewById(R.id.btn_class).isEnabled());

        // Camera and microphone are granted before the tap, so no permission request stands
        // between the tap and the class room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tap(row.findViewById(R.id.btn_class));
        BeginningClassActivity room = follow(day, BeginningClassActivity.class);
        // 260 ms 后进视频房间和白板
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.settle();
        // The room must keep the screen on while the class runs.
        assertTrue((room.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The counter reads current page / total pages. Adding a page moves to the new page (2/2),
        // the last button steps back (1/2), and next steps forward again (2/2).
        assertEquals("1/1", text(room, R.id.tv_page));
        tap(room.findViewById(R.mipmap.white_board_add_page));
        assertEquals("2/2", text(room, R.id.tv_page));
        tap(room.findViewById(R.drawable.selector_bg_white_board_last));
        assertEquals("1/2", text(room, R.id.tv_page));
        tap(room.findViewById(R.drawable.selector_bg_white_board_next));
        assertEquals("2/2", text(room, R.id.tv_page));
    }

    @Test
    public void onlyScheduledDaysOpenAndOnlyStartedClassesJoin() throws Exception {
        One2OneCalendarScheduleActivity calendar = TestSupport.open(One2OneCalendarScheduleActivity.class,
                new Intent(context, One2OneCalendarScheduleActivity.class).putExtra(BaseActivity.KEY_ENTER_ACTIVITY_NAME, One2OneCourseActivity.class.getName()));
        Set<Integer> scheduled = scheduledDays();
        // Picks the smallest day number from 1 upward that has no lessons. For example, scheduled
        // days {1, 2, 5} give 3.
        int free = 1;
        while (scheduled.contains(free)) {
            free++;
        }
        tapDay(calendar, free);
        // Tapping a day without lessons must not start the day schedule.
        assertNull(shadowOf(calendar).getNextStartedActivity());

        // 还没到时间的课：服务端不让进，页面显示它的原因
        BeginningClassActivity room = TestSupport.open(BeginningClassActivity.class, new Intent(context, BeginningClassActivity.class)
                .putExtra(BaseActivity.KEY_ENTER_ACTIVITY_NAME, One2OneDayScheduleActivity.class.getName()).putExtra("scheduleId", "o2o2"));
        // The first idle covers the room's delayed start and settle runs the server call. The
        // further two seconds let the work posted after that reply run before the error state is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(room.isToError());
        // The reason shown is the server's text, found anywhere in the window's view tree.
        assertTrue(shows(room.getWindow().getDecorView(), "还未到上课时间"));
    }
}
