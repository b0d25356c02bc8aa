package com.evvator.djx.bean.entry.school;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 院校图片
 */
public class SchoolImageBean extends BaseBean {

    /**
     * One URL per instance, stored as given.
     */
    private String imageUrl;//图片url

    public String getImageUrl() {
        return imageUrl;
    }
}
