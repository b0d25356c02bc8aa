/*
 * One province's way to check exam scores: the province name, a description and the url to visit,
 * all read-only.
 */
package com.evvator.djx.bean.entry;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 查分方式
 */
public class CheckPointsWayBean extends BaseBean {

    private String provinceName;//省份
    private String des;//描述
    private String url;//查分网址

    public String getProvinceName() {
        return provinceName;
    }

    public String getDes() {
        return des;
    }

    public String getUrl() {
        return url;
    }
}
