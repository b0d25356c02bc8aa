/*
 * Shows a month calendar of one-to-one schedule and marks the days the server returns, each
 * coloured by that day's status; clicking a marked day opens the day schedule page. initData and
 * each month change point mYearMonthParam at the shown month. getScheduleList then either reuses
 * the per-month cache or calls httpGetSchedule to ask the server. fillViewData turns a day list
 * into calendar schemes once per month, recording the month in mAddSchemeRecord and the list in
 * mCacheSignMap. Both maps share the keys built by getAddSchemeKey. mYearMonthParam is a single
 * object reused for every month, so it holds the month currently displayed.
 */
package com.evvator.djx.ui.activity.one2one;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.one2one.YearMonthDayParam;
import com.evvator.djx.bean.one2one.One2OneCalendarBean;
import com.evvator.djx.bean.one2one.One2OneCalendarListBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.one2one.One2OneCalendarModel;
import com.evvator.djx.support.constant.ConstantValue;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class One2OneCalendarScheduleActivity extends BaseActivity {
    private CalendarView mCalendarView;
    private TextView mTvDate;
    /**
     * Changed in place on every month change rather than replaced; requests copy its year and
     * month when sent, so a response can be matched against it later.
     */
    private YearMonthDayParam mYearMonthParam = new YearMonthDayParam();
    /**
     * ARGB colours indexed directly by a day's status, so only statuses 0, 1 and 2 get a colour
     * (see getDataSch).
     */
    private int[] SchemeColorArray = new int[]{0xffa9a9a9, 0xffe01001, 0xff01a2f4};
    /**
     * Day lists already received, keyed by "year,month"; a stored non-null list, even an empty
     * one, stops getScheduleList from requesting that month again.
     */
    private Map<String, List<One2OneCalendarBean>> mCacheSignMap = new HashMap<>();
    /**
     * Months whose schemes were already added to mCalendarView; only the keys matter, and each
     * value repeats its key.
     */
    private Map<String, String> mAddSchemeRecord = new HashMap<>();

    @Override
    protected void initComponent(Bundle state) {
        mTvDate = bindView(R.id.tv_date);
        mCalendarView = bindView(R.id.cld);
        // Limits the calendar from January 1 of the min_year resource to December 31 of
        // ConstantValue.MAX_YEAR.
        mCalendarView.setRange(getResources().getInteger(R.integer.min_year),
                1,
                1,
                ConstantValue.MAX_YEAR, 12, 31);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                setDate(year, month);
                mYearMonthParam.setYearMonth(year, month);
                // Runs after setYearMonth so the cache lookup and any request use the new month.
                getScheduleList(mYearMonthParam);
            }
        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only user clicks open the day page, and only on days that carry a scheme, that
                // is, days the server returned for a month already filled.
                if (isClick && calendar.hasScheme()) {
                    startDayPage(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                }
            }
        });
        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date label toggles the year picker, opening it at the year of the selected
                // day.
                if (mCalendarView.isYearSelectLayoutVisible()) {
                    mCalendarView.closeYearSelectLayout();
                } else {
                    mCalendarView.showYearSelectLayout(mCalendarView.getSelectedCalendar().getYear());
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load goes straight to the server for the current month; the cache is still
        // empty at this point.
        final int year = mCalendarView.getCurYear();
        final int month = mCalendarView.getCurMonth();
        setDate(year, month);
        mYearMonthParam.setYearMonth(year, month);
        httpGetSchedule(mYearMonthParam);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_one2one_calendar_schedule;
    }

    @Override
    protected void initActionbar() {
        setToolbarTitle(getString(R.string.schedule));
        setBackNavigation();
        setEnableToolbarDivider(false);
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void onDataErrorClick() {
        // Retries the month currently shown, since mYearMonthParam tracks it.
        httpGetSchedule(mYearMonthParam);
    }

    private void startDayPage(int year, int month, int day) {
        Intent intent = getSkipIntent(One2OneDayScheduleActivity.class);
        // The day page receives the chosen date as a YearMonthDayParam extra keyed by that class's
        // fully qualified name.
        intent.putExtra(YearMonthDayParam.class.getName(), new YearMonthDayParam(year, month, day));
        myStartActivity(intent);
    }

    private void httpGetSchedule(YearMonthDayParam param) {
        // Copied now because later month swipes may change mYearMonthParam before the response
        // arrives.
        final int year = param.getYear();
        final int month = param.getMonth();
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getOne2OneCalendarSchedule(param),
                new OnSimpleHttpStateListener<One2OneCalendarModel>() {
                    @Override
                    public void onSuccess(Call call, One2OneCalendarModel model) {
                        final One2OneCalendarListBean data = model.getData();
                        // A response without data leaves the calendar, the caches and the page
                        // state untouched.
                        if (data == null) {
                            return;
                        }

                        List<One2OneCalendarBean> dayList = data.getDayList();
                        // The shown month changed while this request was pending: keep the list
                        // under its own month and leave the calendar as it is.
                        if (year != mYearMonthParam.getYear() || month != mYearMonthParam.getMonth()) {
                            mCacheSignMap.put(getAddSchemeKey(year, month), dayList);
                            return;
                        }
                        // The response matches the shown month, so its schemes are added and
                        // cached before the main content is shown.
                        fillViewData(dayList);
                        toMain();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean error) {
                        // Once content is showing, a failure keeps the calendar visible instead of
                        // swapping to the error page; the month is not cached, so returning to it
                        // sends a new request.
                        if (isToMain()) {
                            return;
                        }
                        toError();
                    }

                    @Override
                    public boolean onFinish() {
                        return isFinishing();
                    }
                });
    }

    private void fillViewData(List<One2OneCalendarBean> list) {
        // Works only on the shown month, so callers must pass that month's list; stale responses
        // are diverted earlier in onSuccess.
        final int year = mYearMonthParam.getYear();
        final int month = mYearMonthParam.getMonth();
        // Schemes are added once per month, so a repeat visit with a cached list returns here
        // without touching the calendar.
        if (isAddScheme(year, month)) {
            return;
        }

        // An empty list marks no days and does not record the month, but it is still cached below
        // so the month is not fetched again; a null list is cached as null, which getScheduleList
        // treats as not cached.
        if (!GZUtils.isEmptyCollection(list)) {
            addSchemeData(getDataSch(year, month, list), year, month);
        }

        mCacheSignMap.put(getAddSchemeKey(year, month), list);
    }

    private void setDate(int year, int month) {
        String date = getString(R.string.format_year_moth, year, month);
        mTvDate.setText(date);
    }

    private boolean isAddScheme(int year, int month) {
        return mAddSchemeRecord.containsKey(getAddSchemeKey(year, month));
    }

    private void putAddSchemeRecord(int year, int month) {
        String key = getAddSchemeKey(year, month);
        mAddSchemeRecord.put(key, key);
    }

    private String getAddSchemeKey(int year, int month) {
        // The month is not zero-padded, so month 3 gives a key ending ",3" and month 12 one ending
        // ",12"; the comma keeps year and month apart.
        return year + "," + month;
    }

    private void addSchemeData(Map schemeMap, int year, int month) {
        mCalendarView.addSchemeDate(schemeMap);
        putAddSchemeRecord(year, month);
    }

    private Calendar getSchemeCalendar(int year, int month, int day, String tag) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private Map<String, Calendar> getDataSch(int year, int month, List<One2OneCalendarBean> list) {
        Map<String, Calendar> map = new HashMap<>();
        for (One2OneCalendarBean bean : list) {
            if (bean == null) {
                continue;
            }

            Calendar calendar = getSchemeCalendar(year, month, bean.getDay(), "");
            try {
                // A status outside 0 to 2 throws an index exception that is caught here, so that
                // day is still added, only without a scheme colour.
                calendar.setSchemeColor(SchemeColorArray[bean.getStatus()]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Keyed by the Calendar's string form, so two beans for the same day collapse into one
            // entry and the later status wins.
            map.put(calendar.toString(), calendar);
        }
        return map;
    }

    private void getScheduleList(YearMonthDayParam param) {
        // A cache hit skips the network; fillViewData then does nothing if that month's schemes
        // were already added.
        List<One2OneCalendarBean> list = mCacheSignMap.get(getAddSchemeKey(param.getYear(), param.getMonth()));
        if (list == null) {
            httpGetSchedule(param);
        } else {
            fillViewData(list);
        }
    }
}
