/*
 * Holds the title and address of one picture for the full-size viewer; both are set in the
 * constructor and only the url has a getter.
 */
package com.evvator.djx.bean.pic;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 大图浏览的图片信息
 */
public class PicInfoBean extends BaseBean {

    private String title;   //图片标题
    private String url;     //图片地址

    public PicInfoBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
