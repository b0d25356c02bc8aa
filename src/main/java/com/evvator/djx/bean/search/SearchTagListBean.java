/*
 * Wraps a list of SearchTagBean entries under tagList; the setter stores the given reference and
 * the getter returns it unchanged.
 */
package com.evvator.djx.bean.search;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class SearchTagListBean extends BaseBean {

    private List<SearchTagBean> tagList;

    public List<SearchTagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<SearchTagBean> tagList) {
        this.tagList = tagList;
    }
}
