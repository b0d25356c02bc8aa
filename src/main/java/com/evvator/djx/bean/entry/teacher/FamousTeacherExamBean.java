/*
 * One teacher exam entry: its id, an image url and a description, all read-only strings.
 */
package com.evvator.djx.bean.entry.teacher;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 名师考试
 */
public class FamousTeacherExamBean extends BaseBean {

    private String teacherExamId;//名师考试id
    private String imageUrl;//图片url
    private String des;//描述

    public String getTeacherExamId() {
        return teacherExamId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDes() {
        return des;
    }
}
