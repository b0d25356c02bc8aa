/*
 * Holds a single title, used as the element type of FamousTeacherDetailBean's bookable-course
 * list.
 */
package com.evvator.djx.bean.teacher;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 只有标题的条目（名师可预约课程）
 */
public class TitleBean extends BaseBean {

    private String title; //标题

    public String getTitle() {
        return title;
    }
}
