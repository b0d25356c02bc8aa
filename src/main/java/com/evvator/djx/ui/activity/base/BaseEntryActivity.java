/*
 * Supplies entry screens with option lists and wheel-picker dialogs for filter fields: discipline,
 * year, batch, school level, school type, enrolment type and province of origin. Each data builder
 * returns a LinkedHashMap from display label to value, so insertion order is the wheel order. Each
 * show method builds a GeneralOneWheelDialog on first use and loads it from one of those builders.
 * On finish, the dialog passes the chosen label and value to the caller's listener and writes the
 * label into the given TextView. Small formatters swap placeholders in for empty values.
 * DEFAULT_YEAR holds the current year only after initFirst has run.
 */
package com.evvator.djx.ui.activity.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.action.SelectScoreActionBean;
import com.evvator.djx.bean.entry.school.PlanOrScoreTypeBean;
import com.evvator.djx.database.deography.area.info.AreaInfo;
import com.evvator.djx.database.deography.area.info.AreaInfoHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.dialog.GeneralOneWheelDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseEntryActivity extends BaseAppBarActivity {

    /**
     * Placeholder that checkoutStr returns for null or empty text; checkoutStrDouble uses
     * NO_DATA_STR_DOUBLE instead.
     */
    private final String NO_DATA_STR = "-";
    private final String NO_DATA_STR_DOUBLE = "——";

    /**
     * Not final: it starts as a fixed year string and initFirst replaces it with the current year,
     * so a read before initFirst sees the fixed value.
     */
    public String DEFAULT_YEAR = "2018";
    /**
     * Holds the enum constant's name, which is also the value getArtsScienceData maps the arts
     * label to; getDefaultDisciplineText relies on that match to find the label.
     */
    public final String DEFAULT_DISCIPLINE = Discipline.discipline_arts.toString();

    public final int SCORE_MIN = 0;
    public final int SCORE_MAX = 1000;

    /**
     * Inclusive bounds for getYearData. endYear is read once, when the activity object is
     * constructed, so an instance that stays open past a year change keeps the old end.
     */
    private final int startYear = 2015;
    private final int endYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * The constant names serve as the values in getArtsScienceData and as DEFAULT_DISCIPLINE.
     */
    private enum Discipline {
        discipline_arts,
        discipline_science
    }

    /**
     * Each dialog is built on the first call to its show method and reused for the rest of this
     * activity instance; only the origin dialog can be rebuilt, through forceClear.
     */
    private GeneralOneWheelDialog mArtsScienceDialog = null;
    private GeneralOneWheelDialog mYearDialog = null;
    private GeneralOneWheelDialog mEnrolStudentTypeDialog = null;
    private GeneralOneWheelDialog mSchoolBatchDialog = null;
    private GeneralOneWheelDialog mSchoolLevelDialog = null;
    private GeneralOneWheelDialog mSchoolTypeDialog = null;
    private GeneralOneWheelDialog mOriginStudentDialog = null;

    /**
     * Filled on the first getYearData call and returned as the same instance after that, so a
     * caller that changes it changes every later result.
     */
    LinkedHashMap mapYear;

    @Override
    protected void initFirst() {
        super.initFirst();

        // Replaces the fixed default once the superclass setup has run.
        DEFAULT_YEAR = getCurrentYear() + "";
    }

    public String checkoutStr(String con) {
        // Delegates with zero padding, so empty input yields only the placeholder.
        return checkoutStr(con, 0);
    }

    public String checkoutStrDouble(String con) {
        // TextUtils.isEmpty catches both null and ""; any other text, whitespace included, is
        // returned unchanged.
        if (TextUtils.isEmpty(con)) {
            return NO_DATA_STR_DOUBLE;
        }
        return con;
    }

    /**
     * 获取当前年份
     *
     * @return 当前年份
     */
    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @param con   原字符串
     * @param space 间隔
     * @return 校验后的字符串
     */
    public String checkoutStr(String con, int space) {
        // Example: checkoutStr(null, 2) returns the placeholder followed by two spaces; a space of
        // zero or less appends nothing.
        if (TextUtils.isEmpty(con)) {
            con = NO_DATA_STR;
        }
        for (int i = 0; i < space; i++) {
            con += " ";
        }
        return con;
    }

    public String checkoutNumber(int num) {
        // Zero and negative numbers become empty text, e.g. 0 gives "" and 7 gives "7".
        if (num < 1) {
            return "";
        } else {
            return num + "";
        }
    }

    /**
     * 获取 默认文理
     *
     * @return 默认文理文本
     */
    public String getDefaultDisciplineText() {
        // Starts from the arts label, so that label is returned if no map value equals
        // DEFAULT_DISCIPLINE.
        String resText = getString(R.string.arts);
        Map<String, String> map = getArtsScienceData();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (DEFAULT_DISCIPLINE.equals(entry.getValue())) {
                resText = entry.getKey();
                break;
            }
        }
        return resText;
    }

    /**
     * 获取批次
     *
     * @return 批次
     */
    public LinkedHashMap<String, String> getMajorData() {
        return getMajorData(false);
    }

    /**
     * 获取批次
     *
     * @param showAll 是否显示全部
     * @return 批次
     */
    public LinkedHashMap<String, String> getMajorData(boolean showAll) {
        // Keys are display labels and values are batch codes. The optional "all" entry maps to an
        // empty value and is inserted first, so it leads the wheel.
        LinkedHashMap<String, String> majorData = new LinkedHashMap<>(3);

        if (showAll) {
            majorData.put(getString(R.string.all), "");
        }

        majorData.put(getString(R.string.undergraduate), "batch_undergraduate");
        majorData.put(getString(R.string.specialty), "batch_specialty");
        return majorData;
    }

    /**
     * 获取办学层次数据
     *
     * @param showAll 是否显示全部
     * @return 办学层次
     */
    public LinkedHashMap<String, String> getSchoolLevelData(boolean showAll) {
        // Each array item must have the form "label;value": splitting on ';' gives the key and the
        // value. An item without ';' makes item[1] throw ArrayIndexOutOfBoundsException. A
        // repeated label overwrites the earlier value but keeps its first position.
        String[] schoolLevelArray = getResources().getStringArray(R.array.school_level_array);
        LinkedHashMap<String, String> schoolLevelData = new LinkedHashMap<>(schoolLevelArray.length + 1);
        if (showAll) {
            schoolLevelData.put(getString(R.string.all), "");
        }

        for (String content : schoolLevelArray) {
            String[] item = content.split(";");
            schoolLevelData.put(item[0], item[1]);
        }
        return schoolLevelData;
    }

    /**
     * 获取办学层次数据
     *
     * @return 办学层次
     */
    public LinkedHashMap<String, String> getSchoolLevelData() {
        return getSchoolLevelData(false);
    }

    public LinkedHashMap<String, String> getSchoolTypeData(boolean showAll) {
        // Uses the same "label;value" parsing and leading "all" entry as getSchoolLevelData,
        // applied to the school type array.
        String[] schoolTypeArray = getResources().getStringArray(R.array.school_type_array);
        LinkedHashMap<String, String> schoolTypeData = new LinkedHashMap<>(schoolTypeArray.length + 1);
        if (showAll) {
            schoolTypeData.put(getString(R.string.all), "");
        }

        for (String content : schoolTypeArray) {
            String[] item = content.split(";");
            schoolTypeData.put(item[0], item[1]);
        }
        return schoolTypeData;
    }

    /**
     * 获取文理数据
     *
     * @return 文理数据
     */
    public LinkedHashMap<String, String> getArtsScienceData() {
        LinkedHashMap<String, String> data = new LinkedHashMap<>(2);
        // The values are the Discipline names, so the arts entry's value equals
        // DEFAULT_DISCIPLINE.
        data.put(getString(R.string.arts), Discipline.discipline_arts.toString());//文科
        data.put(getString(R.string.science), Discipline.discipline_science.toString()); //理科
        return data;
    }

    /**
     * 获取年份数据
     *
     * @return 年份数据
     */
    public LinkedHashMap<String, String> getYearData() {
        // Built only once. Key and value are the same year text, ordered from startYear up to
        // endYear; e.g. when endYear is two years after startYear, the map holds three years in
        // ascending order.
        if (mapYear == null) {
            mapYear = new LinkedHashMap<>(endYear - startYear + 1);

            for (int i = startYear; i <= endYear; i++) {
                String str = i + "";
                mapYear.put(str, str);
            }
        }
        return mapYear;
    }

    /**
     * 获取分数段选择数据
     *
     * @return 分数段选择数据
     */
    public List<SelectScoreActionBean> getSelectScoreData() {
        Context context = getApplicationContext();
        // Builds six fixed bands whose bounds step down by 100 from 650 to 250. Neighbouring beans
        // share a bound; the first bean gets 0 as its second argument and the last gets 0 as its
        // first.
        List<SelectScoreActionBean> data = new ArrayList<>(6);
        SelectScoreActionBean actionBeanOne = new SelectScoreActionBean(context, 650, 0);
        SelectScoreActionBean actionBeanTwo = new SelectScoreActionBean(context, 550, 650);
        SelectScoreActionBean actionBeanThree = new SelectScoreActionBean(context, 450, 550);
        SelectScoreActionBean actionBeanFour = new SelectScoreActionBean(context, 350, 450);
        SelectScoreActionBean actionBeanFive = new SelectScoreActionBean(context, 250, 350);
        SelectScoreActionBean actionBeanSix = new SelectScoreActionBean(context, 0, 250);
        data.add(actionBeanOne);
        data.add(actionBeanTwo);
        data.add(actionBeanThree);
        data.add(actionBeanFour);
        data.add(actionBeanFive);
        data.add(actionBeanSix);
        return data;
    }

    /**
     * 获取所有省份数据
     *
     * @param showAll 是否显示全部
     * @return 所有省份数据
     */
    public LinkedHashMap<String, String> getAllProvinceData(boolean showAll) {
        // The area rows found by findList("0") are used as the province list.
        List<AreaInfo> provinceInfoArray = AreaInfoHelper.getInstance(getApplicationContext())
                .findList("0");

        // Returns null rather than an empty map when nothing is found, so no "all" entry is added;
        // showOriginStudentDialog passes this result straight to setData.
        if (GZUtils.isEmptyCollection(provinceInfoArray)) {
            return null;
        }

        LinkedHashMap<String, String> provinceData = new LinkedHashMap<>(provinceInfoArray.size());

        if (showAll) {
            provinceData.put(getString(R.string.all), "");
        }

        // Null rows are skipped. Keys are the shortened names from filtrationProvince and values
        // are the area codes; two rows that shorten to the same name leave one entry holding the
        // later code.
        for (AreaInfo info : provinceInfoArray) {
            if (info == null) {
                continue;
            }

            String filtrationName = filtrationProvince(info.getName());
            provinceData.put(filtrationName, info.getCode());
        }
        return provinceData;
    }

    /**
     * 获取所有省份数据
     *
     * @return 所有省份数据
     */
    public LinkedHashMap<String, String> getAllProvinceData() {
        return getAllProvinceData(false);
    }

    /**
     * @param source 原始省份
     * @return 过滤后的省份
     */
    public String filtrationProvince(String source) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(source)) {
            return source;
        }

        try {
            // The three prefix checks run before the suffix checks, so those names collapse to
            // their two-character prefix whatever follows. Otherwise at most one suffix is
            // removed, tried in the order 自治区, 省, 市. A name with none of them comes back
            // unchanged.
            if (source.startsWith("新疆")) { // 新疆维吾尔自治区
                source = "新疆";
            } else if (source.startsWith("宁夏")) { // 宁夏回族自治区
                source = "宁夏";
            } else if (source.startsWith("广西")) { // 广西壮族自治区
                source = "广西";
            } else if (source.endsWith("自治区")) {
                source = source.substring(0, source.length() - "自治区".length());
            } else if (source.endsWith("省")) {
                source = source.substring(0, source.length() - "省".length());
            } else if (source.endsWith("市")) {
                source = source.substring(0, source.length() - "市".length());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }

    /**
     * 弹出文理切换对话框
     *
     * @param textView 修改的控件
     * @param title    标题
     * @param listener 回调
     */
    public void showArtsScienceDialog(final TextView textView, String title, final GeneralOneWheelDialog.OnWheelListener listener) {
        // Data and the non-cyclic setting are applied only when the dialog is first built.
        if (mArtsScienceDialog == null) {
            mArtsScienceDialog = new GeneralOneWheelDialog(this);
            mArtsScienceDialog.setData(getArtsScienceData());
            mArtsScienceDialog.setCyclic(false);//设置 不可无限滑动
        }

        // The listener is rebound on every call, so the latest textView and listener receive the
        // selection. The caller's listener runs before the label is written into the text view.
        mArtsScienceDialog.setOnWheelListener(new GeneralOneWheelDialog.OnWheelListener<String, String>() {
            @Override
            public void onFinish(String name, String value) {
                if (listener != null) {
                    listener.onFinish(name, value);
                }
                if (textView != null) {
                    textView.setText(name);
                }
            }
        });
        mArtsScienceDialog.show();
        // A null title falls back to the select_arts_science string.
        if (title != null) {
            mArtsScienceDialog.setWheelTitle(title);
        } else {
            mArtsScienceDialog.setWheelTitle(getString(R.string.select_arts_science));
        }

        if (textView != null) {
            // The text passed here is a label, the same kind of key the data map uses.
            mArtsScienceDialog.setSelectCurrent(textView.getText().toString());
        }
    }

    /**
     * 弹出文理切换对话框
     *
     * @param textView 修改的控件
     * @param listener 回调
     */
    public void showArtsScienceDialog(TextView textView, GeneralOneWheelDialog.OnWheelListener listener) {
        showArtsScienceDialog(textView, null, listener);
    }

    /**
     * 弹出年份对话框
     *
     * @param textView 被选中的控件
     * @param title    标题
     * @param listener 回调
     */
    public void showYearDialog(final TextView textView, String title, final GeneralOneWheelDialog.OnWheelListener listener) {
        if (mYearDialog == null) {
            mYearDialog = new GeneralOneWheelDialog(this);
            // Loads the cached getYearData map, so the wheel lists startYear through endYear.
            mYearDialog.setData(getYearData());
            mYearDialog.setCyclic(false);//设置 不可无限滑动
        }

        // Rebound on every call, as in the arts dialog, so this call's textView and listener are
        // the ones used.
        mYearDialog.setOnWheelListener(new GeneralOneWheelDialog.OnWheelListener<String, String>() {
            @Override
            public void onFinish(String name, String value) {
                if (listener != null) {
                    listener.onFinish(name, value);
                }
                if (textView != null) {
                    textView.setText(name);
                }
            }
        });

        mYearDialog.show();

        if (title != null) {
            mYearDialog.setWheelTitle(title);
        } else {
            mYearDialog.setWheelTitle(getString(R.string.select_year));
        }

        if (textView != null) {
            mYearDialog.setSelectCurrent(textView.getText().toString());
        }
    }

    /**
     * 弹出年份对话框
     *
     * @param textView 被选中的控件
     * @param listener 回调
     */
    public void showYearDialog(final TextView textView, final GeneralOneWheelDialog.OnWheelListener listener) {
        showYearDialog(textView, null, listener);
    }

    /**
     * 展示 招生类型对话框
     *
     * @param textView 文本控件
     * @param title    标题
     * @param data     数据
     * @param refresh  是否刷新数据
     * @param listener 回调
     */
    protected void showEnrolStudentTypeDialog(final TextView textView, String title,
                                              Map<String, PlanOrScoreTypeBean> data,
                                              boolean refresh, GeneralOneWheelDialog.OnWheelListener listener) {
        // Unlike the arts and year dialogs, the listener is bound only when the dialog is first
        // built, so later calls' textView and listener are not used. onFinish receives
        // PlanOrScoreTypeBean values here.
        if (mEnrolStudentTypeDialog == null) {
            mEnrolStudentTypeDialog = new GeneralOneWheelDialog(this);
            mEnrolStudentTypeDialog.setCyclic(false);
            mEnrolStudentTypeDialog.setOnWheelListener(new GeneralOneWheelDialog.OnWheelListener<String, PlanOrScoreTypeBean>() {
                @Override
                public void onFinish(String name, PlanOrScoreTypeBean value) {
                    if (listener != null) {
                        listener.onFinish(name, value);
                    }
                    if (textView != null) {
                        textView.setText(name);
                    }
                }
            });
        }

        // Data is loaded on first use or when refresh is true; otherwise data passed on later
        // calls is ignored.
        if (!mEnrolStudentTypeDialog.hasData()) {
            mEnrolStudentTypeDialog.setData(data);
        } else if (refresh) {
            mEnrolStudentTypeDialog.setData(data);
        }
        mEnrolStudentTypeDialog.show();
        // When title is null, no default title is applied.
        if (title != null) {
            mEnrolStudentTypeDialog.setWheelTitle(title);
        }

        if (textView != null) {
            mEnrolStudentTypeDialog.setSelectCurrent(textView.getText().toString());
        }
    }

    /**
     * 展示 批次弹窗
     *
     * @param textView 文本控件
     * @param title    标题
     * @param listener 回调
     */
    protected void showSchoolBatchDialog(final TextView textView, String title, GeneralOneWheelDialog.OnWheelListener listener) {
        // Built once with the batch map, including its leading "all" entry; the textView and
        // listener from the first call stay bound for all later calls.
        if (mSchoolBatchDialog == null) {
            mSchoolBatchDialog = new GeneralOneWheelDialog(this);

            mSchoolBatchDialog.setData(getMajorData(true));
            mSchoolBatchDialog.setCyclic(false);//设置 不可无限滑动
            mSchoolBatchDialog.setOnWheelListener(new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                @Override
                public void onFinish(String name, String value) {
                    if (listener != null) {
                        listener.onFinish(name, value);
                    }
                    if (textView != null) {
                        textView.setText(name);
                    }
                }
            });
        }
        mSchoolBatchDialog.show();
        if (title != null) {
            mSchoolBatchDialog.setWheelTitle(title);
        }

        if (textView != null) {
            mSchoolBatchDialog.setSelectCurrent(textView.getText().toString());
        }
    }

    /**
     * 展示 办学层次弹窗
     *
     * @param textView 文本控件
     * @param title    标题
     * @param listener 回调
     */
    protected void showSchoolLevelDialog(final TextView textView, String title, GeneralOneWheelDialog.OnWheelListener listener) {
        // Same build-once pattern, using the school level map with "all". This wheel and the
        // school type wheel are the cyclic ones.
        if (mSchoolLevelDialog == null) {
            mSchoolLevelDialog = new GeneralOneWheelDialog(this);

            mSchoolLevelDialog.setData(getSchoolLevelData(true));
            mSchoolLevelDialog.setCyclic(true);//设置 可无限滑动
            mSchoolLevelDialog.setOnWheelListener(new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                @Override
                public void onFinish(String name, String value) {
                    if (listener != null) {
                        listener.onFinish(name, value);
                    }
                    if (textView != null) {
                        textView.setText(name);
                    }
                }
            });
        }
        mSchoolLevelDialog.show();
        if (title != null) {
            mSchoolLevelDialog.setWheelTitle(title);
        }

        if (textView != null) {
            mSchoolLevelDialog.setSelectCurrent(textView.getText().toString());
        }
    }

    /**
     * 显示院校类型
     *
     * @param textView 文本控件
     * @param title    标题
     * @param listener 回调
     */
    protected void showSchoolTypeDialog(final TextView textView, String title, GeneralOneWheelDialog.OnWheelListener listener) {
        if (mSchoolTypeDialog == null) {
            // Same build-once pattern as the school level dialog, using the school type map.
            mSchoolTypeDialog = new GeneralOneWheelDialog(this);

            mSchoolTypeDialog.setData(getSchoolTypeData(true));
            mSchoolTypeDialog.setCyclic(true);//设置 可无限滑动
            mSchoolTypeDialog.setOnWheelListener(new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                @Override
                public void onFinish(String name, String value) {
                    if (listener != null) {
                        listener.onFinish(name, value);
                    }
                    if (textView != null) {
                        textView.setText(name);
                    }
                }
            });
        }

        mSchoolTypeDialog.show();
        if (title != null) {
            mSchoolTypeDialog.setWheelTitle(title);
        }

        if (textView != null) {
            mSchoolTypeDialog.setSelectCurrent(textView.getText().toString());
        }
    }

    /**
     * 显示生源地
     *
     * @param textView 文本控件
     * @param listener 回调
     */
    protected void showOriginStudentDialog(final TextView textView, GeneralOneWheelDialog.OnWheelListener listener) {
        // These overloads fill in defaults: a null title, showAll false and forceClear false.
        showOriginStudentDialog(textView, null, listener);
    }

    /**
     * 显示生源地
     *
     * @param textView 文本控件
     * @param listener 回调
     */
    protected void showOriginStudentDialog(final TextView textView, String title, GeneralOneWheelDialog.OnWheelListener listener) {
        showOriginStudentDialog(textView, title, false, listener);
    }

    /**
     * 显示生源地
     *
     * @param textView 文本控件
     * @param listener 回调
     */
    protected void showOriginStudentDialog(final TextView textView, String title, boolean showAll, GeneralOneWheelDialog.OnWheelListener listener) {
        showOriginStudentDialog(textView, title, showAll, false, listener);
    }

    /**
     * 显示生源地
     *
     * @param textView   文本控件
     * @param listener   回调
     * @param forceClear 是否重新创建对话框
     */
    protected void showOriginStudentDialog(final TextView textView, String title, boolean showAll, boolean forceClear, GeneralOneWheelDialog.OnWheelListener listener) {

        // forceClear builds a new dialog on each call, reloading provinces with the current
        // showAll and binding this call's listener. Without it, the dialog is built once, and
        // later calls' showAll, textView and listener have no effect.
        if (forceClear) {
            mOriginStudentDialog = new GeneralOneWheelDialog(this);
            mOriginStudentDialog.setData(getAllProvinceData(showAll));
            mOriginStudentDialog.setOnWheelListener(new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                @Override
                public void onFinish(String name, String value) {
                    if (listener != null) {
                        listener.onFinish(name, value);
                    }
                    if (textView != null) {
                        textView.setText(name);
                    }
                }
            });
        } else {
            if (mOriginStudentDialog == null) {
                mOriginStudentDialog = new GeneralOneWheelDialog(this);
                mOriginStudentDialog.setData(getAllProvinceData(showAll));
                mOriginStudentDialog.setOnWheelListener(new GeneralOneWheelDialog.OnWheelListener<String, String>() {
                    @Override
                    public void onFinish(String name, String value) {
                        if (listener != null) {
                            listener.onFinish(name, value);
                        }
                        if (textView != null) {
                            textView.setText(name);
                        }
                    }
                });
            }
        }

        mOriginStudentDialog.show();
        // A null title falls back to the select_origin_of_student string.
        if (title == null) {
            title = getString(R.string.select_origin_of_student);
        }
        mOriginStudentDialog.setWheelTitle(title);

        if (textView != null) {
            mOriginStudentDialog.setSelectCurrent(textView.getText().toString());
        }
    }

}
