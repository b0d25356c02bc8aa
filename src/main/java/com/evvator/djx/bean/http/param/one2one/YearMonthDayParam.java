/*
 * Carries a year, month and day for one-to-one schedule date requests. The empty constructor
 * leaves all three at 0.
 */
package com.evvator.djx.bean.http.param.one2one;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 一对一排课日期参数
 */
public class YearMonthDayParam extends BaseParamBean {

    private int year;
    private int month;
    private int day;

    public YearMonthDayParam() {
    }

    public YearMonthDayParam(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Day is left untouched here, so it keeps its earlier value, or 0 if the empty constructor was
     * used.
     */
    public void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }
}
