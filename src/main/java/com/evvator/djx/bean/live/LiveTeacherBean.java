/*
 * Live teacher list item that holds just the teacher ID and a cover image URL, both read-only.
 */
package com.evvator.djx.bean.live;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 直播老师列表项
 */
public class LiveTeacherBean extends BaseBean {

    private String teacherId; //老师编号
    private String imageUrl;  //封面

    public String getTeacherId() {
        return teacherId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
