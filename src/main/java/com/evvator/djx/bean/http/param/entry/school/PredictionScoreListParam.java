/*
 * Holds only an int page, which is 0 until setPage is called.
 */
package com.evvator.djx.bean.http.param.entry.school;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 校分查询列表参数
 */
public class PredictionScoreListParam extends BaseParamBean {

    private int page;    //页码

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
