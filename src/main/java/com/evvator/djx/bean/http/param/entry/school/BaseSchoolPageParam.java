/*
 * Adds an int page to the school id from BaseSchoolParam; page starts at 0 until setPage is
 * called.
 */
package com.evvator.djx.bean.http.param.entry.school;

/**
 * 带页码的学校参数
 */
public class BaseSchoolPageParam extends BaseSchoolParam {

    private int page;    //页码

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
