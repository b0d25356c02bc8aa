/*
 * Walks the college-entry screens under Robolectric as a signed-in user and checks each against
 * the in-process test server. Every test gets a fresh user from signIn in @Before. setExam and
 * call post straight to the server with that user's token, either to set up state or to check what
 * a screen saved. Screens are opened with an intent from from, which records the page they were
 * entered from. Later screens are reached with follow, which takes the next intent the current
 * screen started. tapAgain sleeps on the real clock before repeating a press on the same control.
 */
package com.evvator.djx.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.TestSupport;
import com.evvator.djx.bean.base.BaseSchoolBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.database.deography.area.info.AreaInfo;
import com.evvator.djx.database.deography.area.info.AreaInfoHelper;
import com.evvator.djx.ui.activity.HomeActivity;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.entry.AcademyExamActivity;
import com.evvator.djx.ui.activity.entry.CheckPointsWayActivity;
import com.evvator.djx.ui.activity.entry.EditExamInfoActivity;
import com.evvator.djx.ui.activity.entry.FamousTeacherExamActivity;
import com.evvator.djx.ui.activity.entry.InputPredictionScoreActivity;
import com.evvator.djx.ui.activity.entry.RecommendSchoolActivity;
import com.evvator.djx.ui.activity.entry.ScoreDanTableActivity;
import com.evvator.djx.ui.activity.entry.TeacherExamAppointmentActivity;
import com.evvator.djx.ui.activity.entry.professional.ProfessionBooksActivity;
import com.evvator.djx.ui.activity.entry.professional.ProfessionalDetailActivity;
import com.evvator.djx.ui.activity.entry.school.SchoolBrowseActivity;
import com.evvator.djx.ui.activity.entry.school.SchoolCompleteActivity;
import com.evvator.djx.ui.activity.entry.school.SchoolDetailActivity;
import com.evvator.djx.ui.activity.entry.school.SchoolSearchActivity;
import com.evvator.djx.ui.activity.entry.vip.ExamVipBuyActivity;
import com.evvator.djx.ui.activity.pay.DiamondRechargeActivity;
import com.evvator.djx.ui.activity.web.WebActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.wheel.WheelView;

import cn.droidlover.xrecyclerview.XRecyclerView;
import server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** 升学：考试信息、院校、VIP 内容、预测与推荐、一分一段、专业、查分与名师考生，从用户这边走一遍。 */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Replaced before every test, so each test works with its own user's exam data and VIP status.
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

    private JsonObject call(String path, String json) throws Exception {
        // Returns the whole answer so that callers can read both code and data.
        return new JsonParser().parse(TestSupport.post(path, json, user.getToken())).getAsJsonObject();
    }

    private Intent from(Class<?> from, Class<?> type) {
        // Records the caller's class name under BaseActivity.KEY_ENTER_ACTIVITY_NAME; tests pass
        // the screen a user would come from.
        return new Intent(context, type).putExtra(BaseActivity.KEY_ENTER_ACTIVITY_NAME, from.getName());
    }

    /** 打开 from 刚启动的页面 */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails on a wrong class before the screen is opened. A screen that started nothing leaves
        // a null intent here.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return TestSupport.open(type, next);
    }

    /** 过了防连点的间隔再点 */
    private static void tap(View view) {
        TestSupport.tap(view);
    }

    /** 再点同一个按钮：应用里防连点用的是真实时钟（最长 1.5 秒） */
    private static void tapAgain(View view) throws InterruptedException {
        // 1600 ms is longer than the 1.5 s guard, so the repeated press is not swallowed.
        Thread.sleep(1600);
        tap(view);
    }

    /** 点列表第 index 个数据行里接收点击的视图（列表头尾的 view type 为负） */
    private static void tapRow(View list, int index) {
        XRecyclerView recycler = (XRecyclerView) list;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            // Header and footer rows have negative view types and are skipped. index-- counts down
            // only on data rows, so index 1 taps the second data row. Only children currently laid
            // out are seen.
            if (recycler.getAdapter().getItemViewType(recycler.getChildAdapterPosition(child)) >= 0 && index-- == 0) {
                tap(clickable(child));
                return;
            }
        }
        throw new AssertionError("no row");
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        // Searches depth-first and returns the first view with a click listener, which is the row
        // itself when it has one.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 在最新弹出的滚轮里选第 index 项并确定 */
    private static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheel)).setCurrentItem(index);
        tap(dialog.findViewById(R.id.btn_ok));
    }

    /** 省份在滚轮（自带地区库的省级列表）里的位置 */
    private int province(String code) {
        // The wheel lists AreaInfoHelper's entries for code 0 in this order, so the index found
        // here is what pick needs. Filter wheels that put 全部 first need one added.
        List<AreaInfo> provinces = AreaInfoHelper.getInstance(context).findList("0");
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).getCode().equals(code)) {
                return i;
            }
        }
        // An unknown code fails the test with that code as the message.
        throw new AssertionError(code);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** 网格里第 index 项的某个子视图 */
    private static View cell(Activity activity, int grid, int index, int id) {
        // The grid's children are its cells in order. On the exam form, cell 0 is the province, 1
        // the discipline, 2 the score and 3 the rank, going by what examInfoFilledInThenShown
        // types and reads back.
        return ((ViewGroup) activity.findViewById(grid)).getChildAt(index).findViewById(id);
    }

    /** 数据行数（不算列表头尾） */
    private static int rows(View list) {
        return ((XRecyclerView) list).getAdapter().getDataCount();
    }

    /** 显示这段文字的视图（找不到为 null） */
    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 页面的第 index 个标签页 */
    private static View tab(Activity activity, int pager, int index) {
        ViewPager viewPager = activity.findViewById(pager);
        viewPager.setCurrentItem(index);
        // settle lets the selected page lay out and load before its view is read.
        TestSupport.settle();
        return ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(index).getView();
    }

    private int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    private void setExam(String province, int score) throws Exception {
        // Writes exam info straight to the server: science, a fixed rank of 3000, and the given
        // province code and score, the score sent as a string.
        call("v1/user/exam/update", "{\"provinceCode\":\"" + province
                + "\",\"discipline\":\"discipline_science\",\"score\":\"" + score + "\",\"rank\":\"3000\"}");
    }

    // ----- 1. 考试信息 -----

    @Test
    public void examInfoFilledInThenShown() {
        // 没填过：考试指南关掉自己，打开填写页
        AcademyExamActivity guide = TestSupport.open(AcademyExamActivity.class, from(HomeActivity.class, AcademyExamActivity.class));
        // With no exam info saved, the guide finishes at once and the form is the next started
        // screen. The form's save button stays disabled until the form is filled.
        assertTrue(guide.isFinishing());
        EditExamInfoActivity edit = follow(guide, EditExamInfoActivity.class);
        assertFalse(edit.findViewById(R.id.btn_ok).isEnabled());

        tap(cell(edit, R.id.grdLayout_action, 0, R.id.btn_info));
        pick(province("330000"));
        tap(cell(edit, R.id.grdLayout_action, 1, R.id.btn_info));
        // Discipline wheel index 1 reads 理科; score and rank are typed straight into their fields.
        pick(1);
        ((EditText) cell(edit, R.id.grdLayout_action, 2, R.id.et_content)).setText("600");
        ((EditText) cell(edit, R.id.grdLayout_action, 3, R.id.et_content)).setText("3000");
        assertEquals("浙江", text(cell(edit, R.id.grdLayout_action, 0, R.id.et_content)));
        assertEquals("理科", text(cell(edit, R.id.grdLayout_action, 1, R.id.et_content)));

        tap(edit.findViewById(R.id.btn_ok));
        assertEquals(context.getString(R.string.success_change), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        AcademyExamActivity shown = follow(edit, AcademyExamActivity.class);
        assertEquals("浙江", text(shown, R.id.tv_province));
        assertEquals("理科", text(shown, R.id.tv_discipline));
        // Score and rank are shown with a trailing space.
        assertEquals("分数：600 ", text(shown, R.id.tv_score));
        assertEquals("位次：3000 ", text(shown, R.id.tv_rank));
    }

    @Test
    public void changingProvinceAgainNeedsVip() throws Exception {
        setExam("330000", 600);
        // 不是会员：点考试信息弹出开通提示
        AcademyExamActivity guide = TestSupport.open(AcademyExamActivity.class, from(HomeActivity.class, AcademyExamActivity.class));
        tap(guide.findViewById(R.id.layout_base_info));
        // Without VIP, tapping the info block shows the unlock button and starts no screen.
        assertTrue(guide.findViewById(R.id.btn_unlock).isShown());
        assertNull(shadowOf(guide).peekNextStartedActivity());
        // 服务端：换省份要会员，同省改分可以
        assertEquals(125, code(call("v1/user/exam/update",
                "{\"provinceCode\":\"110000\",\"discipline\":\"discipline_science\",\"score\":\"610\"}")));
        assertEquals(0, code(call("v1/user/exam/update",
                "{\"provinceCode\":\"330000\",\"discipline\":\"discipline_science\",\"score\":\"610\"}")));

        // 开通会员后：考试信息页可以换成北京
        AppServer.creditDiamonds(user.getUserId(), 198);
        // 198 diamonds exactly cover vipId 1, so the purchase answers 0.
        assertEquals(0, code(call("v1/vip/buy", "{\"vipId\":\"1\"}")));
        guide = TestSupport.open(AcademyExamActivity.class, from(HomeActivity.class, AcademyExamActivity.class));
        tap(guide.findViewById(R.id.layout_base_info));
        EditExamInfoActivity edit = follow(guide, EditExamInfoActivity.class);
        assertEquals("610", text(cell(edit, R.id.grdLayout_action, 2, R.id.et_content)));
        tap(cell(edit, R.id.grdLayout_action, 0, R.id.btn_info));
        pick(province("110000"));
        tap(edit.findViewById(R.id.btn_ok));
        assertEquals(context.getString(R.string.success_change), ShadowToast.getTextOfLatestToast());
        // The server now holds the Beijing code, so the edit went through once VIP was bought.
        assertEquals("110000", call("v1/user/exam/get", "{}").getAsJsonObject("data").get("provinceCode").getAsString());
    }

    // ----- 2. 院校 -----

    @Test
    public void schoolSearchedAndItsDetailTabs() throws Exception {
        SchoolSearchActivity search = TestSupport.open(SchoolSearchActivity.class, from(SchoolCompleteActivity.class, SchoolSearchActivity.class));
        // 没有匹配的学校：列表的位置显示暂无数据
        ((EditText) search.findViewById(R.id.et_keywords)).setText("清华");
        tap(search.findViewById(R.id.btn_search));
        // The looper is advanced one second so that delayed work posted by the search runs before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(find(search.findViewById(R.id.layout_progress), "暂无数据").isShown());
        assertFalse(search.findViewById(R.id.ry).isShown());
        // 上一次搜索还没回来时搜的词不搜；那次的结果回来后，再搜这个词照常搜
        AppServer.hold(true);
        ((EditText) search.findViewById(R.id.et_keywords)).setText("宁波");
        Thread.sleep(1600);
        // performClick after a 1.6 s sleep gets past the click guard without waiting for an answer
        // the held server would not send.
        search.findViewById(R.id.btn_search).performClick();
        ((EditText) search.findViewById(R.id.et_keywords)).setText("北京");
        Thread.sleep(1600);
        // This search for 北京 is made while the 宁波 search is still pending.
        search.findViewById(R.id.btn_search).performClick();
        AppServer.hold(false);
        // Once the server is released, the 宁波 answer arrives and the list shows it; the 北京 press
        // left nothing to show.
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(find(search.findViewById(R.id.ry), "宁波职业技术学院") != null);
        // Pressing the same button again now searches 北京, since no search is pending.
        tapAgain(search.findViewById(R.id.btn_search));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(find(search.findViewById(R.id.ry), "北京大学") != null);
        ((EditText) search.findViewById(R.id.et_keywords)).setText("浙江");
        tapAgain(search.findViewById(R.id.btn_search));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The keyword 浙江 matches exactly one school, the one opened next.
        assertEquals(1, rows(search.findViewById(R.id.ry)));
        tapRow(search.findViewById(R.id.ry), 0);

        SchoolDetailActivity detail = follow(search, SchoolDetailActivity.class);
        assertEquals("浙江大学", text(detail, R.id.tv_name));
        assertTrue(find(tab(detail, R.id.pager, 0), "计算机科学与技术") != null);
        // 招生计划：选理科后列出各专业的计划人数
        View plan = tab(detail, R.id.pager, 2);
        // Tab 2 is the admission plan, and its second filter picks the discipline; index 1 gives
        // the per-major counts checked next.
        tap(((ViewGroup) plan.findViewById(R.id.grd_filtrate)).getChildAt(1).findViewById(R.id.btn_info));
        pick(1);
        // The count sits beside the major name, so the lookup climbs to the name's parent first.
        assertEquals("60", text(((View) find(plan, "计算机科学与技术").getParent()).findViewById(R.id.tv_count)));
        assertTrue(find(tab(detail, R.id.pager, 4), "新生奖学金") != null);
        // 校园风采：点第二张看大图
        View campus = tab(detail, R.id.pager, 5).findViewById(R.id.ry);
        assertEquals(3, rows(campus));
        // Row index 1 is the second photo, so the browser opens on page 1 of three.
        tapRow(campus, 1);
        SchoolBrowseActivity browse = follow(detail, SchoolBrowseActivity.class);
        assertEquals(3, ((ViewPager) browse.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) browse.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void schoolFiltersSendTheValuesTheServerFiltersBy() {
        SchoolCompleteActivity schools = TestSupport.open(SchoolCompleteActivity.class, from(AcademyExamActivity.class, SchoolCompleteActivity.class));
        View list = schools.findViewById(R.id.ry);
        ViewGroup filters = schools.findViewById(R.id.grd_filtrate);
        // Three schools are listed before any filter is set.
        assertEquals(3, rows(list));
        // 每个滚轮的第一项是“全部”
        tap(filters.getChildAt(0));
        // Filter wheels start with 全部, so the province index from the area list is shifted by one.
        pick(province("330000") + 1);
        assertEquals(2, rows(list));
        tap(filters.getChildAt(3));
        // Index 2 on the fourth filter is 专科, which leaves only 宁波职业技术学院.
        pick(2);
        assertEquals("专科", text(filters.getChildAt(3).findViewById(R.id.tv_title)));
        assertEquals(1, rows(list));
        assertTrue(find(list, "宁波职业技术学院") != null);
        tap(filters.getChildAt(2));
        pick(5);
        assertEquals(1, rows(list));
        // 综合类的浙江专科没有：列表清空
        tap(filters.getChildAt(1));
        // Entry 1 on the second filter empties the list. Going back to 0, the 全部 entry, restores
        // the single row, so clearing a filter works.
        pick(1);
        assertEquals(0, rows(list));
        tap(filters.getChildAt(1));
        pick(0);
        assertEquals(1, rows(list));
    }

    // ----- 3. VIP 内容 -----

    @Test
    public void vipContentPromptsThenOpensAfterPurchase() throws Exception {
        setExam("330000", 660);
        AcademyExamActivity guide = TestSupport.open(AcademyExamActivity.class, from(HomeActivity.class, AcademyExamActivity.class));
        tap(guide.findViewById(R.id.img_banner));
        RecommendSchoolActivity recommend = follow(guide, RecommendSchoolActivity.class);
        // 服务端答没有 VIP：出开通提示，试用 0 小时不显示试用
        View unlock = recommend.findViewById(R.id.btn_unlock);
        assertTrue(unlock.isShown());
        // The trial button is hidden while the trial on offer is 0 hours.
        assertEquals(View.GONE, recommend.findViewById(R.id.btn_trial).getVisibility());

        // 钻石不够：购买页的按钮转去充值，服务端也不卖
        tap(unlock);
        ExamVipBuyActivity buy = follow(recommend, ExamVipBuyActivity.class);
        // With the balance short, the buy button reads recharge and opens DiamondRechargeActivity;
        // the server itself refuses the same purchase with 100.
        assertEquals(context.getString(R.string.recharge), text(buy, R.id.btn_buy));
        tap(buy.findViewById(R.id.btn_buy));
        assertEquals(DiamondRechargeActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        assertEquals(100, code(call("v1/vip/buy", "{\"vipId\":\"1\"}")));

        AppServer.creditDiamonds(user.getUserId(), 198);
        // unlock belongs to the recommend screen, which stays open, so the same view is pressed
        // again after the 1.6 s wait.
        tapAgain(unlock);
        buy = follow(recommend, ExamVipBuyActivity.class);
        tap(buy.findViewById(R.id.btn_buy));
        // Buying asks for confirmation before spending.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals(context.getString(R.string.success_buy), ShadowToast.getTextOfLatestToast());
        assertTrue(buy.isFinishing());
        // 推荐页收到购买结果后重新加载：冲、稳、保各一所
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time and then settle let the recommend screen reload. It ends with
        // the unlock button hidden, three rows, and vipStatus 1 on the server.
        TestSupport.settle();
        assertFalse(unlock.isShown());
        assertEquals(3, rows(recommend.findViewById(R.id.ry)));
        assertEquals(1, call("v1/user/exam/get", "{}").getAsJsonObject("data").get("vipStatus").getAsInt());
    }

    @Test
    public void trialVipOnlyWhenTheServerOffersIt() throws Exception {
        setExam("330000", 600);
        // The school goes in as a BaseSchoolBean extra keyed by its class name, so the detail
        // screen opens straight on 浙江大学 without a list.
        Intent intent = from(SchoolCompleteActivity.class, SchoolDetailActivity.class)
                .putExtra(BaseSchoolBean.class.getName(), new BaseSchoolBean("sc1", "浙江大学", "images/school/sc1.png"));
        View score = tab(TestSupport.open(SchoolDetailActivity.class, intent), R.id.pager, 1);
        assertTrue(score.findViewById(R.id.btn_unlock).isShown());
        assertEquals(View.GONE, score.findViewById(R.id.btn_trial).getVisibility());
        // With no trial on offer, the trial button is gone and the server refuses a trial with
        // 100.
        assertEquals(100, code(call("v1/vip/temp/buy", "{}")));

        AppServer.offerTrialVip(24);
        // AppServer.offerTrialVip sets state on the shared server, so finally puts it back to 0
        // even when an assert fails; later tests then see no trial.
        try {
            score = tab(TestSupport.open(SchoolDetailActivity.class, intent), R.id.pager, 1);
            assertEquals(View.VISIBLE, score.findViewById(R.id.btn_trial).getVisibility());
            // The offered hours, here 24, appear in the trial text.
            assertEquals("新用户可免费试用24小时", text(score.findViewById(R.id.tv_trial)));
            tap(score.findViewById(R.id.btn_trial));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
            assertEquals(context.getString(R.string.success_get_vip), ShadowToast.getTextOfLatestToast());
            // 分数线打开（默认文科）；试用只有一次
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            TestSupport.settle();
            assertTrue(find(score, "640") != null);
            // After the trial the score tab shows lines such as 640, and a second trial request
            // answers 100.
            assertEquals(100, code(call("v1/vip/temp/buy", "{}")));
        } finally {
            AppServer.offerTrialVip(0);
        }
    }

    // ----- 4. 预测、推荐、一分一段、专业、查分、名师考生 -----

    @Test
    public void recommendCountsAndScorePrediction() throws Exception {
        setExam("330000", 660);
        AcademyExamActivity guide = TestSupport.open(AcademyExamActivity.class, from(HomeActivity.class, AcademyExamActivity.class));
        // With 660 in Zhejiang, each of the three bands counts one school, three in all.
        assertEquals("1 所", text(guide, R.id.tv_sprint));
        assertEquals("1 所", text(guide, R.id.tv_stick));
        assertEquals("1 所", text(guide, R.id.tv_lowest));
        assertEquals("共3所院校", text(guide, R.id.tv_total_school));

        tap(guide.findViewById(R.string.prediction_score));
        InputPredictionScoreActivity input = follow(guide, InputPredictionScoreActivity.class);
        ViewGroup actions = input.findViewById(R.id.layout_actions);
        // Child 3 of the form is the target school, filled in with 浙江大学; child 2 is the province
        // applied to.
        assertEquals("浙江大学", text(actions.getChildAt(3).findViewById(R.id.et_content)));
        tap(input.findViewById(R.id.btn_ok));
        assertTrue(find(input.findViewById(R.id.layout_score), "655 分") != null);
        // 换一所学校：分数清掉，再预测
        tap(actions.getChildAt(3).findViewById(R.id.btn_info));
        pick(1);
        // Picking another school removes every predicted-score view.
        assertEquals(0, ((ViewGroup) input.findViewById(R.id.layout_score)).getChildCount());
        tap(input.findViewById(R.id.btn_ok));
        assertTrue(find(input.findViewById(R.id.layout_score), "450 分") != null);
        // 报考北京：学校列表换成北京的学校
        tap(actions.getChildAt(2).findViewById(R.id.btn_info));
        // Changing the province applied to reloads the school wheel, so child 3 becomes 北京大学.
        pick(province("110000"));
        assertEquals("北京大学", text(actions.getChildAt(3).findViewById(R.id.et_content)));
        tap(input.findViewById(R.id.btn_ok));
        assertTrue(find(input.findViewById(R.id.layout_score), "690 分") != null);
    }

    @Test
    public void scoreTableWithItsInputWindow() throws Exception {
        setExam("330000", 600);
        AcademyExamActivity guide = TestSupport.open(AcademyExamActivity.class, from(HomeActivity.class, AcademyExamActivity.class));
        tap(guide.findViewById(R.string.score_dan));
        ScoreDanTableActivity table = follow(guide, ScoreDanTableActivity.class);
        View list = table.findViewById(R.id.ry);
        // Fifteen rows before filtering, 750 among them.
        assertEquals(15, rows(list));
        assertTrue(find(list, "750") != null);

        tap(cell(table, R.id.grd_filtrate, 3, R.id.btn_info));
        // The score range opens in a PopupWindow, not a dialog, so it is found through the
        // application's shadow.
        View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText min = window.findViewById(R.id.et_min_score);
        EditText max = window.findViewById(R.id.et_max_score);
        // 最高分低于最低分：提示，窗口不关
        min.setText("610");
        max.setText("600");
        tap(window.findViewById(R.id.btn_ok));
        // A minimum of 610 with a maximum of 600 is refused and the window stays open, so the
        // inputs are corrected in place.
        assertEquals(context.getString(R.string.score_max_lt_min), ShadowToast.getTextOfLatestToast());
        min.setText("600");
        max.setText("610");
        tapAgain(window.findViewById(R.id.btn_ok));
        // The range 600 to 610 inclusive gives 610 - 600 + 1 = 11 rows; 611 falls outside it.
        assertEquals(11, rows(list));
        assertTrue(find(list, "610") != null && find(list, "600") != null && find(list, "611") == null);
    }

    @Test
    public void majorTreeExpandsCollapsesAndOpensDetail() {
        ProfessionBooksActivity books = TestSupport.open(ProfessionBooksActivity.class, from(AcademyExamActivity.class, ProfessionBooksActivity.class));
        View undergraduate = tab(books, R.id.vp, 0).findViewById(R.id.ry);
        // 理学、工学；点开理学 > 数学类 > 数学与应用数学
        assertEquals(2, rows(undergraduate));
        // Expanding a row inserts its children just below it: 2 rows become 3 with 数学类 at index 1,
        // then 4 with its major at index 2.
        tapRow(undergraduate, 0);
        assertEquals(3, rows(undergraduate));
        assertTrue(find(undergraduate, "数学类") != null);
        tapRow(undergraduate, 1);
        assertEquals(4, rows(undergraduate));
        // A leaf row opens ProfessionalDetailActivity instead of expanding.
        tapRow(undergraduate, 2);
        ProfessionalDetailActivity detail = follow(books, ProfessionalDetailActivity.class);
        assertEquals("培养掌握数学基础理论、能在科研与教育领域工作的人才。", text(detail, R.id.tv_goal));
        // 收起门类时下面各层一起收起
        tapRow(undergraduate, 0);
        // Collapsing 理学 drops both inserted levels, back to 2 rows. Expanding it again gives 3, so
        // 数学类 comes back collapsed.
        assertEquals(2, rows(undergraduate));
        tapRow(undergraduate, 0);
        assertEquals(3, rows(undergraduate));
    }

    @Test
    public void checkPointWaysAndTeacherExamAppointment() throws Exception {
        CheckPointsWayActivity ways = TestSupport.open(CheckPointsWayActivity.class, from(AcademyExamActivity.class, CheckPointsWayActivity.class));
        assertEquals(2, rows(ways.findViewById(R.id.ry)));
        // Each way is a web page; the first row passes its URL to WebActivity under
        // INTENT_KEY_PAGE_URL.
        tapRow(ways.findViewById(R.id.ry), 0);
        Intent web = shadowOf(ways).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page/website/zj.html", web.getStringExtra(WebActivity.INTENT_KEY_PAGE_URL));

        FamousTeacherExamActivity exams = TestSupport.open(FamousTeacherExamActivity.class, from(AcademyExamActivity.class, FamousTeacherExamActivity.class));
        tapRow(exams.findViewById(R.id.ry), 0);
        TeacherExamAppointmentActivity appointment = follow(exams, TeacherExamAppointmentActivity.class);
        assertEquals("陈静老师现场面批高考数学试卷。", text(appointment, R.id.tv_desc));
        ViewGroup contact = appointment.findViewById(R.id.layout_contact_way);
        tap(appointment.findViewById(R.id.btn_appointment));
        // Booking with the contact fields empty is refused with the empty-name toast. Contact
        // child 0 is the name and child 1 the phone.
        assertEquals(context.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        ((EditText) contact.getChildAt(0).findViewById(R.id.et)).setText("李明");
        ((EditText) contact.getChildAt(1).findViewById(R.id.et)).setText("13900001111");
        // tapAgain is used because the same button was pressed less than 1.5 s ago.
        tapAgain(appointment.findViewById(R.id.btn_appointment));
        assertEquals(context.getString(R.string.success_appointment), ShadowToast.getTextOfLatestToast());
        // The screen closes on success, and booking te1 again through the server is refused with
        // 100.
        assertTrue(appointment.isFinishing());
        // 同一场只能约一次
        assertEquals(100, code(call("v1/famous/teacher/exam/appointment", "{\"teacherExamId\":\"te1\"}")));
    }
}
