/*
 * Robolectric tests for the exam-entry, one-to-one and test screens, each opened from an intent as
 * its caller builds it. signIn runs before every test, signs in and posts the user's exam record,
 * so screens that read it show the expected province. open checks that the screen did not finish
 * and that a view of its own layout exists, with AcademyExamActivity as the default sender. items
 * counts rows for XRecyclerView, ViewPager or plain ViewGroup. Some tests first change server
 * state, such as buying a VIP or handing in a test, and then check what the screen shows.
 */
package com.evvator.djx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.TestSupport;
import com.evvator.djx.ZYApplication;
import com.evvator.djx.bean.base.BaseSchoolBean;
import com.evvator.djx.bean.entry.ExamBean;
import com.evvator.djx.bean.entry.major.MajorBean;
import com.evvator.djx.bean.entry.teacher.FamousTeacherExamBean;
import com.evvator.djx.bean.http.param.entry.school.PredictionScoreListParam;
import com.evvator.djx.bean.http.param.entry.school.SchoolImageListParam;
import com.evvator.djx.bean.http.param.entry.school.SchoolListParam;
import com.evvator.djx.bean.http.param.one2one.YearMonthDayParam;
import com.evvator.djx.bean.pic.PicInfoBean;
import com.evvator.djx.bean.test.higher.IQTestMainBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.model.entry.ExamModel;
import com.evvator.djx.support.utils.map.LocationBean;
import com.evvator.djx.ui.activity.HomeActivity;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.entry.*;
import com.evvator.djx.ui.activity.entry.professional.*;
import com.evvator.djx.ui.activity.entry.school.*;
import com.evvator.djx.ui.activity.entry.vip.ExamVipBuyActivity;
import com.evvator.djx.ui.activity.one2one.*;
import com.evvator.djx.ui.activity.test.*;
import com.evvator.djx.ui.activity.test.higher.*;
import com.google.gson.Gson;

import cn.droidlover.xrecyclerview.XRecyclerView;
import server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

/** Each activity of list B opens from the intent its caller sends, shows its layout and the server's data. */
@RunWith(RobolectricTestRunner.class)
public class OpenScreensBTest {

    /**
     * The Robolectric application, used for intents, strings and the stored location.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by signIn before every test; post sends its token.
     */
    private UserInfoBean user;

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Before
    public void signIn() throws Exception {
        user = TestSupport.signIn(context);
        // Posted before every test so exam() and the academy screens find province, discipline,
        // score and rank already stored.
        post("v1/user/exam/update", "{\"provinceCode\":\"330000\",\"discipline\":\"discipline_science\",\"score\":\"600\",\"rank\":\"3000\"}");
    }

    private String post(String path, String json) throws Exception {
        // Every request from these tests carries the current user's token.
        return TestSupport.post(path, json, user.getToken());
    }

    /** An intent as the calling page's getStartIntent, or getSkipIntent and myStartActivity, make it. */
    private Intent intent(Class<?> cls, Class<?> from) {
        // Stores the sender's fully qualified class name, as BaseActivity reads it under
        // KEY_ENTER_ACTIVITY_NAME.
        return new Intent(context, cls).putExtra(BaseActivity.KEY_ENTER_ACTIVITY_NAME, from.getName());
    }

    private Activity open(Class<? extends Activity> cls, Intent intent, int id) {
        Activity activity = TestSupport.open(cls, intent);
        assertFalse(cls.getSimpleName() + " finished", activity.isFinishing());
        // The id passed in names a view of the screen's own layout, so a screen that loaded some
        // other layout fails here.
        assertNotNull(cls.getSimpleName() + " layout", activity.findViewById(id));
        return activity;
    }

    private Activity open(Class<? extends Activity> cls, int id) {
        // Most screens of this group are entered from AcademyExamActivity, so that is the sender
        // this overload records.
        return open(cls, intent(cls, AcademyExamActivity.class), id);
    }

    /** Lets Robolectric's clock run on, then the HTTP calls that started meanwhile come back. */
    private static void wait(int seconds) {
        // idleFor runs main-looper tasks due within the window; wait(1) covers the 260 ms start
        // delay in beginningClass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        TestSupport.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Rows of a list: the data rows of an XRecyclerView, the pages of a ViewPager, else the children. */
    private static int items(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view instanceof XRecyclerView) {
            // getDataCount leaves out header and footer rows.
            return ((XRecyclerView) view).getAdapter().getDataCount();
        }
        if (view instanceof ViewPager) {
            // The ViewPager's count is every page its adapter offers, whether built yet or not.
            return ((ViewPager) view).getAdapter().getCount();
        }
        // For any other group, such as a RadioGroup of options, the direct children are counted.
        return ((ViewGroup) view).getChildCount();
    }

    private ExamBean exam() throws Exception {
        // Reads back the exam record posted in signIn, unwrapped from ExamModel's data field.
        return new Gson().fromJson(post("v1/user/exam/get", "{}"), ExamModel.class).getData();
    }

    // ----- 升学 -----

    @Test public void academyExam() {
        Activity a = open(AcademyExamActivity.class, intent(AcademyExamActivity.class, HomeActivity.class), R.id.grdLayout_action);
        // After signIn's update the province view reads "浙江", and the total-school text is not
        // empty.
        assertEquals("浙江", text(a, R.id.tv_province));
        assertFalse(text(a, R.id.tv_total_school).isEmpty());
    }

    @Test public void editExamInfo() throws Exception {
        Activity a = open(EditExamInfoActivity.class, intent(EditExamInfoActivity.class, AcademyExamActivity.class)
                .putExtra(ExamBean.class.getName(), exam()), R.id.btn_ok);
        // The edit screen, given the fetched record, fills its first field with the province name.
        assertEquals("浙江", text(a, R.id.et_content));
    }

    @Test public void inputPredictionScore() throws Exception {
        Activity a = open(InputPredictionScoreActivity.class, intent(InputPredictionScoreActivity.class, AcademyExamActivity.class)
                .putExtra(ExamBean.class.getName(), exam()), R.id.layout_actions);
        // The first school of the list is picked, which enables OK.
        assertTrue(a.findViewById(R.id.btn_ok).isEnabled());
    }

    @Test public void scoreDanTable() throws Exception {
        // Opened with the fetched record; grd_filtrate checks the layout and ry must have rows.
        Activity a = open(ScoreDanTableActivity.class, intent(ScoreDanTableActivity.class, AcademyExamActivity.class)
                .putExtra(ExamBean.class.getName(), exam()), R.id.grd_filtrate);
        assertTrue(items(a, R.id.ry) > 0);
    }

    @Test public void predictionScore() {
        // An empty PredictionScoreListParam is enough for the list to load rows.
        Activity a = open(PredictionScoreActivity.class, intent(PredictionScoreActivity.class, AcademyExamActivity.class)
                .putExtra(PredictionScoreListParam.class.getName(), new PredictionScoreListParam()), R.id.ry);
        assertTrue(items(a, R.id.ry) > 0);
    }

    @Test public void recommendSchool() throws Exception {
        // Credits exactly 198 diamonds, the price examVipBuy expects, then buys VIP 1 so the
        // recommendation list has rows to show.
        AppServer.creditDiamonds(user.getUserId(), 198);
        post("v1/vip/buy", "{\"vipId\":\"1\"}");
        assertTrue(items(open(RecommendSchoolActivity.class, R.id.ry), R.id.ry) > 0);
    }

    @Test public void examVipBuy() {
        // tv_balance serves as the layout check; the price shown must be "198".
        Activity a = open(ExamVipBuyActivity.class, R.id.tv_balance);
        assertEquals("198", text(a, R.id.tv_price));
    }

    @Test public void checkPointsWay() { assertTrue(items(open(CheckPointsWayActivity.class, R.id.ry), R.id.ry) > 0); }
    @Test public void examVideoCourse() { assertTrue(items(open(ExamVideoCourseActivity.class, R.id.ry), R.id.ry) > 0); }
    @Test public void famousTeacherExam() { assertTrue(items(open(FamousTeacherExamActivity.class, R.id.ry), R.id.ry) > 0); }
    @Test public void schoolComplete() { assertTrue(items(open(SchoolCompleteActivity.class, R.id.ry), R.id.ry) > 0); }
    /**
     * vp is the layout check here, while the rows are counted in ry.
     */
    @Test public void professionBooks() { assertTrue(items(open(ProfessionBooksActivity.class, R.id.vp), R.id.ry) > 0); }

    @Test public void schoolSearch() {
        Activity a = open(SchoolSearchActivity.class, intent(SchoolSearchActivity.class, SchoolCompleteActivity.class), R.id.et_keywords);
        ((TextView) a.findViewById(R.id.et_keywords)).setText("浙江");
        // TestSupport.tap clicks search after the keyword is typed; the result list must not be
        // empty.
        TestSupport.tap(a.findViewById(R.id.btn_search));
        assertTrue(items(a, R.id.ry) > 0);
    }

    @Test public void teacherExamAppointment() {
        // Only teacherExamId and imageUrl are set; the description shown comes from the server for
        // te1.
        FamousTeacherExamBean bean = new Gson().fromJson("{\"teacherExamId\":\"te1\",\"imageUrl\":\"images/exam/te1.png\"}", FamousTeacherExamBean.class);
        Activity a = open(TeacherExamAppointmentActivity.class, intent(TeacherExamAppointmentActivity.class, FamousTeacherExamActivity.class)
                .putExtra(FamousTeacherExamBean.class.getName(), bean), R.id.btn_appointment);
        assertEquals("陈静老师现场面批高考数学试卷。", text(a, R.id.tv_desc));
    }

    @Test public void professionalDetail() {
        MajorBean bean = new Gson().fromJson("{\"code\":\"070101\",\"name\":\"数学与应用数学\"}", MajorBean.class);
        // Major 070101 needs a non-empty goal text and at least one row.
        Activity a = open(ProfessionalDetailActivity.class, intent(ProfessionalDetailActivity.class, ProfessionBooksActivity.class)
                .putExtra(MajorBean.class.getName(), bean), R.id.tv_goal);
        assertFalse(text(a, R.id.tv_goal).isEmpty());
        assertTrue(items(a, R.id.ry) > 0);
    }

    @Test public void schoolDetail() {
        // Arguments are id, name and image path; the name shown must equal the one passed.
        BaseSchoolBean bean = new BaseSchoolBean("sc1", "浙江大学", "images/school/sc1.png");
        Activity a = open(SchoolDetailActivity.class, intent(SchoolDetailActivity.class, SchoolCompleteActivity.class)
                .putExtra(BaseSchoolBean.class.getName(), bean), R.id.tv_name);
        assertEquals("浙江大学", text(a, R.id.tv_name));
        assertFalse(text(a, R.id.tv_desc).isEmpty());
    }

    @Test public void schoolBrowse() {
        // Page 1 is set before the param goes into the intent under SchoolListParam's class name.
        SchoolImageListParam param = new SchoolImageListParam("sc1");
        param.setPage(1);
        Activity a = open(SchoolBrowseActivity.class, intent(SchoolBrowseActivity.class, SchoolDetailActivity.class)
                .putExtra("KEY_LIST_PIC_INFO", (Serializable) Collections.singletonList(new PicInfoBean(null, "images/school/sc1-1.png")))
                .putExtra("KEY_SELECT_PIC_POSITION", 0).putExtra(SchoolListParam.class.getName(), param), R.id.viewpager);
        // One picture passed in gives a pager of exactly one page.
        assertEquals(1, items(a, R.id.viewpager));
    }

    // ----- 一对一 -----

    @Test public void one2OneCourse() {
        // Robolectric has no location to give; the splash stores one in the application once it has it.
        ((ZYApplication) context).setLocation(new Gson().fromJson("{\"adcode\":\"330100\"}", LocationBean.class));
        // The location stored just above, with adcode 330100, is set before opening, so the course
        // list can load rows.
        Activity a = open(One2OneCourseActivity.class, intent(One2OneCourseActivity.class, HomeActivity.class), R.id.tv_grade_subject);
        assertTrue(items(a, R.id.ry) > 0);
    }

    @Test public void one2OneCalendar() {
        Activity a = open(One2OneCalendarScheduleActivity.class, intent(One2OneCalendarScheduleActivity.class, One2OneCourseActivity.class), R.id.cld);
        // The date text must be filled once the calendar view is up.
        assertFalse(text(a, R.id.tv_date).isEmpty());
    }

    @Test public void one2OneDaySchedule() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: in March it returns 2 and the param gets 3.
        YearMonthDayParam day = new YearMonthDayParam(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        Activity a = open(One2OneDayScheduleActivity.class, intent(One2OneDayScheduleActivity.class, One2OneCalendarScheduleActivity.class)
                .putExtra(YearMonthDayParam.class.getName(), day), R.id.ry);
        assertTrue(items(a, R.id.ry) > 0);
    }

    @Test public void beginningClass() {
        // scheduleId o2o1 is passed as a plain String extra; wbv is the layout check.
        Activity a = open(BeginningClassActivity.class, intent(BeginningClassActivity.class, One2OneDayScheduleActivity.class)
                .putExtra("scheduleId", "o2o1"), R.id.wbv);
        // The class starts 260 ms after the page opens; once in the video room the screen stays on.
        wait(1);
        assertFalse(a.isFinishing());
        // Masks the window flags with FLAG_KEEP_SCREEN_ON; a non-zero result means the flag is
        // set.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    // ----- 测评 -----

    /** Hands in test 2 (evaluation "1") all right, as AssessmentListModeActivity does. */
    private void handInTest2() throws Exception {
        // Answers B, A and C for evaluation "1" in one request, without opening any screen.
        post("v1/box/evaluation/handin", "{\"evaluationId\":\"1\",\"answerList\":[\"B\",\"A\",\"C\"]}");
    }

    @Test public void seniorOneTest() throws Exception {
        handInTest2();
        Activity a = open(SeniorOneTestActivity.class, intent(SeniorOneTestActivity.class, HomeActivity.class), R.id.layout_subject);
        // A finished test's tile is disabled.
        ViewGroup tiles = a.findViewById(R.id.layout_subject);
        // After the hand-in the first tile's cover stays enabled and the second's is disabled.
        assertEquals(3, tiles.getChildCount());
        assertTrue(tiles.getChildAt(0).findViewById(R.id.img_cover).isEnabled());
        assertFalse(tiles.getChildAt(1).findViewById(R.id.img_cover).isEnabled());
    }

    @Test public void seniorAnswerOne() {
        Activity a = open(SeniorAnswerOneActivity.class, intent(SeniorAnswerOneActivity.class, SeniorOneTestActivity.class), R.id.rgp_answer);
        // Two subjects of two questions, each behind a cover page; a question shows its options.
        assertEquals(6, items(a, R.id.pager));
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 comes after the first cover page, so it is a question whose radio group holds
        // three options; the six pages come from 2 subjects × (1 cover + 2 questions).
        assertEquals(3, items(a, R.id.rgp_answer));
    }

    @Test public void assessmentListMode() {
        // Title and string id of test 2, with evaluation id "1", the one handInTest2 answers.
        IQTestMainBean bean = new IQTestMainBean(context.getString(R.string.test2), R.string.test2, "1");
        Activity a = open(AssessmentListModeActivity.class, intent(AssessmentListModeActivity.class, SeniorOneTestActivity.class)
                .putExtra(IQTestMainBean.class.getName(), bean), R.id.btn_paper);
        assertTrue(items(a, R.id.ry) > 0);
    }

    @Test public void assessmentSingleMode() {
        // Test 3 uses evaluation id "2"; both the pager and the answer layout must have items.
        IQTestMainBean bean = new IQTestMainBean(context.getString(R.string.test3), R.string.test3, "2");
        Activity a = open(AssessmentSingleModeActivity.class, intent(AssessmentSingleModeActivity.class, SeniorOneTestActivity.class)
                .putExtra(IQTestMainBean.class.getName(), bean), R.id.layout_answers);
        assertTrue(items(a, R.id.pager) > 0);
        assertTrue(items(a, R.id.layout_answers) > 0);
    }

    @Test public void testReport() throws Exception {
        handInTest2();
        Activity a = open(TestReportActivity.class, intent(TestReportActivity.class, HomeActivity.class), R.id.pager);
        // The composite page stays empty until all three tests are in; the single page lists the one report.
        ViewGroup pager = a.findViewById(R.id.pager);
        int rows = 0;
        // Only the pages the pager has attached as children are summed, each through its own ry
        // list's data count.
        for (int i = 0; i < pager.getChildCount(); i++) {
            rows += ((XRecyclerView) pager.getChildAt(i).findViewById(R.id.ry)).getAdapter().getDataCount();
        }
        // One handed-in test yields exactly one report row across the pages.
        assertEquals(1, rows);
    }
}
