/*
 * Mutable request parameter for the smart search list. Keyword and page both start null and stay
 * null until their setters run. The page number is kept as a String rather than an int.
 */
package com.evvator.djx.bean.http.param.search;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 智能搜索列表参数
 */
public class SearchListParam extends BaseParamBean {

    private String keyword;    //关键字
    private String page;    //页码

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
