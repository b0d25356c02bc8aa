/*
 * A BaseModel subclass that carries one SearchTagListBean in its data field, read and replaced
 * only through getData and setData.
 */
package com.evvator.djx.model.search;

import com.evvator.djx.bean.search.SearchTagListBean;
import com.evvator.djx.model.base.BaseModel;

public class SearchTagListModel extends BaseModel{

    private SearchTagListBean data;

    public SearchTagListBean getData() {
        return data;
    }

    public void setData(SearchTagListBean data) {
        this.data = data;
    }
}
