/*
 * Hot-search tag that plugs into the search screen's ISearch contract: the tag name serves as the
 * search label and the tag id as the search id.
 */
package com.evvator.djx.bean.search;

import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.ui.activity.base.BaseSearchActivity;

/**
 * 热门搜索标签
 */
public class SearchTagBean extends BaseBean implements BaseSearchActivity.ISearch {

    private String tagId;   //标签编号
    private String tagName; //标签名称

    @Override
    public String getSearchLabel() {
        return tagName;
    }

    @Override
    public String getSearchId() {
        return tagId;
    }
}
