/*
 * Request parameter for following a teacher that holds only the teacher ID given to the
 * constructor.
 */
package com.evvator.djx.bean.http.param.user;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 关注老师参数
 */
public class FocusParam extends BaseParamBean {

    private String teacherId;    //老师ID

    public FocusParam(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherId() {
        return teacherId;
    }
}
