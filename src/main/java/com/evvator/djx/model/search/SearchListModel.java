/*
 * A BaseModel subclass holding one SearchListBean in a package-private data field, also reachable
 * through getData and setData.
 */
package com.evvator.djx.model.search;

import com.evvator.djx.bean.search.SearchListBean;
import com.evvator.djx.model.base.BaseModel;

public class SearchListModel extends BaseModel {

    SearchListBean data;

    public SearchListBean getData() {
        return data;
    }

    public void setData(SearchListBean data) {
        this.data = data;
    }
}
