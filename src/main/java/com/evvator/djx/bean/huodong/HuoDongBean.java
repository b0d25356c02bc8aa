/*
 * Activity entry that holds a title, subtitle, image URL and page URL. Title is the only field
 * with a setter, so it is the only one this class lets callers change after creation.
 */
package com.evvator.djx.bean.huodong;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 活动
 */
public class HuoDongBean extends BaseBean {

    private String title;//标题
    private String subtitle;//副标题
    private String imageUrl;//图片url
    private String url;//活动网页

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
