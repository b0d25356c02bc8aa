/*
 * Walks the assessment screens as a user would: the two free-test answering modes, handing in with
 * and without every answer, and the senior-one subject test that leads to a composite report. Each
 * test signs in, opens SeniorOneTestActivity as the hub, taps one of its three tiles, and follows
 * the intent it starts. After a hand-in, that tile's cover is checked to be disabled. Results are
 * checked in TestReportActivity's lists. Two hand-ins are posted straight to the server with the
 * user's token, so the composite report's condition is reached without the UI.
 */
package com.evvator.djx.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.TestSupport;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.ui.activity.HomeActivity;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.test.AssessmentListModeActivity;
import com.evvator.djx.ui.activity.test.AssessmentSingleModeActivity;
import com.evvator.djx.ui.activity.test.TestReportActivity;
import com.evvator.djx.ui.activity.test.higher.SeniorAnswerOneActivity;
import com.evvator.djx.ui.activity.test.higher.SeniorOneTestActivity;
import com.evvator.djx.ui.activity.web.WebActivity;

import cn.droidlover.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 测评：自由测试两种答题方式、高一选科测试与报告，从用户这边走一遍。 */
@RunWith(RobolectricTestRunner.class)
public class TestJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Its token authorises the direct posts to the report and hand-in endpoints.
     */
    private UserInfoBean user;

    @After
    public void closeScreens() {
        TestSupport.closeScreens();
    }

    @Before
    public void signIn() throws Exception {
        user = TestSupport.signIn(context);
    }

    private SeniorOneTestActivity openSeniorOne() {
        // The hub is opened as if entered from the home screen.
        return TestSupport.open(SeniorOneTestActivity.class,
                new Intent(context, SeniorOneTestActivity.class).putExtra(BaseActivity.KEY_ENTER_ACTIVITY_NAME, HomeActivity.class.getName()));
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return TestSupport.open(type, next);
    }

    /** 过了防连点的间隔再点 */
    private static void tap(View view) {
        TestSupport.tap(view);
    }

    /** 确定最新弹出的对话框 */
    private static void confirm() {
        // Taps OK on the newest dialog, so it must follow the tap that showed that dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
    }

    /** 三个测试入口（第 index 个的封面可点表示还没做） */
    private static View tile(SeniorOneTestActivity senior, int index) {
        // In these tests, tile 0 opens SeniorAnswerOneActivity, tile 1 opens the list mode and
        // tile 2 opens the single-page mode.
        return ((ViewGroup) senior.findViewById(R.id.layout_subject)).getChildAt(index);
    }

    /** 测试报告的综合页（0）或单科页（1）的列表 */
    private static XRecyclerView reports(Activity report, int page) {
        ViewPager pager = report.findViewById(R.id.pager);
        // The page is selected and the views settled first, so the page's view exists before it is
        // fetched by the same index.
        pager.setCurrentItem(page);
        TestSupport.settle();
        return (XRecyclerView) pager.getChildAt(page).findViewById(R.id.ry);
    }

    /** 列表模式：第 i 题选第 answers[i] 个选项 */
    private static void answerList(AssessmentListModeActivity test, int... answers) {
        XRecyclerView list = test.findViewById(R.id.ry);
        for (int i = 0; i < answers.length; i++) {
            // Each row's option group is a child of the list, and answers[i] is a zero-based child
            // index within row i's group.
            ViewGroup options = list.getChildAt(i).findViewById(R.id.rgp_answer);
            tap(options.getChildAt(answers[i]));
        }
    }

    // ----- 5. 自由测试 -----

    @Test
    public void iqTestsHandedInAndReportedByTheServer() {
        SeniorOneTestActivity senior = openSeniorOne();

        // 列表模式：对两题、错一题
        tap(tile(senior, 1));
        AssessmentListModeActivity list = follow(senior, AssessmentListModeActivity.class);
        // Three answers, one per question, picking options 1, 0 and 1.
        answerList(list, 1, 0, 1);
        tap(list.findViewById(R.id.btn_paper));
        confirm();
        // After OK is confirmed, the paper closes itself.
        assertTrue(list.isFinishing());
        // A disabled cover marks that test as done on the hub.
        assertFalse(tile(senior, 1).findViewById(R.id.img_cover).isEnabled());

        // 单页模式：选了就翻到下一题，全对
        tap(tile(senior, 2));
        AssessmentSingleModeActivity single = follow(senior, AssessmentSingleModeActivity.class);
        ViewGroup answers = single.findViewById(R.id.layout_answers);
        // Each choice moves to the next question, so the same answers group shows each question in
        // turn and one tap per question answers all three.
        for (int option : new int[]{0, 1, 2}) {
            tap(answers.getChildAt(option).findViewById(R.id.btn_answer));
        }
        assertEquals("3/3", ((TextView) single.findViewById(R.id.tv_order)).getText().toString());
        tap(single.findViewById(R.id.btn_paper));
        confirm();
        assertTrue(single.isFinishing());

        // 报告：服务端按答案算的等级
        TestReportActivity report = TestSupport.open(TestReportActivity.class, new Intent(context, TestReportActivity.class));
        // Page 1 lists one row per free test handed in above, each with the level the server
        // graded.
        XRecyclerView rows = reports(report, 1);
        assertEquals(2, rows.getAdapter().getDataCount());
        assertEquals("科目：学科兴趣测评", text(rows.getChildAt(0), R.id.tv_subject));
        assertEquals("A", text(rows.getChildAt(0), R.id.tv_level));
        assertEquals("科目：学习能力测评", text(rows.getChildAt(1), R.id.tv_subject));
        assertEquals("B", text(rows.getChildAt(1), R.id.tv_level));
    }

    @Test
    public void unansweredQuestionsKeepThePaper() throws Exception {
        SeniorOneTestActivity senior = openSeniorOne();
        tap(tile(senior, 1));
        AssessmentListModeActivity list = follow(senior, AssessmentListModeActivity.class);
        // Only two of the three questions are answered, so handing in shows a dialog with the
        // unanswered-question message. It is not confirmed, and the paper stays open.
        answerList(list, 1, 0);
        tap(list.findViewById(R.id.btn_paper));
        assertEquals(context.getString(R.string.confirm_have_no_choose_question),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        assertFalse(list.isFinishing());

        tap(tile(senior, 2));
        AssessmentSingleModeActivity single = follow(senior, AssessmentSingleModeActivity.class);
        // In single mode, one answer out of three gets a toast instead of a dialog, and the screen
        // stays open.
        tap(((ViewGroup) single.findViewById(R.id.layout_answers)).getChildAt(0).findViewById(R.id.btn_answer));
        tap(single.findViewById(R.id.btn_paper));
        assertEquals(context.getString(R.string.toast_hand_single_test_paper), ShadowToast.getTextOfLatestToast());
        assertFalse(single.isFinishing());
        // 什么也没交上去
        assertTrue(TestSupport.post("v1/box/test/single/report/list", "{}", user.getToken()).contains("\"reportList\":[]"));
    }

    // ----- 6. 高一选科测试 -----

    @Test
    public void seniorOneAnsweredThenCompositeReport() throws Exception {
        SeniorOneTestActivity senior = openSeniorOne();
        tap(tile(senior, 0));
        SeniorAnswerOneActivity answer = follow(senior, SeniorAnswerOneActivity.class);
        // 两科各有封面页，题目页在 1、2、4、5；选了答案就翻页
        ViewPager pager = answer.findViewById(R.id.pager);
        ViewGroup options = answer.findViewById(R.id.rgp_answer);
        // The pagers for the two subjects share one radio group, and each page is answered with
        // its first option.
        for (int page : new int[]{1, 2, 4, 5}) {
            pager.setCurrentItem(page);
            TestSupport.settle();
            tap(options.getChildAt(0));
        }
        tap(answer.findViewById(R.id.btn_paper));
        confirm();
        assertTrue(answer.isFinishing());
        // Only the senior-one tile is done. The list-mode tile is still open, and the hub's OK
        // button stays disabled until all three are done.
        assertFalse(tile(senior, 0).findViewById(R.id.img_cover).isEnabled());
        assertTrue(tile(senior, 1).findViewById(R.id.img_cover).isEnabled());
        assertFalse(senior.findViewById(R.id.btn_ok).isEnabled());

        // 另外两项也交了：三项都完成，综合报告生成，选科报告可看
        TestSupport.post("v1/box/evaluation/handin", "{\"evaluationId\":\"1\",\"answerList\":[\"B\",\"A\",\"C\"]}", user.getToken());
        TestReportActivity report = TestSupport.open(TestReportActivity.class, new Intent(context, TestReportActivity.class));
        // After the second item is handed in, the composite page is still empty.
        assertEquals(0, reports(report, 0).getAdapter().getDataCount());
        TestSupport.post("v1/box/evaluation/handin", "{\"evaluationId\":\"2\",\"answerList\":[\"A\",\"B\",\"C\"]}", user.getToken());
        report = TestSupport.open(TestReportActivity.class, new Intent(context, TestReportActivity.class));
        // The screen is reopened so the list is fetched again. With the third hand-in, the
        // composite report appears as one row.
        assertEquals(1, reports(report, 0).getAdapter().getDataCount());

        // The hub is reopened so it rereads the completion state. Its OK button is then enabled
        // and starts WebActivity with the senior-one report page in its URL extra.
        senior = openSeniorOne();
        assertTrue(senior.findViewById(R.id.btn_ok).isEnabled());
        tap(senior.findViewById(R.id.btn_ok));
        Intent web = shadowOf(senior).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(WebActivity.INTENT_KEY_PAGE_URL).contains("report/senior-one.html"));
    }

    private static String text(View row, int id) {
        // Reads the text of a TextView found by id inside a list row, rather than in the whole
        // activity.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
