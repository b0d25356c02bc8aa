/*
 * Holds a received push's type string and fkId; only fkId has a setter, so type, being protected,
 * is assigned by subclasses or same-package code.
 */
package com.evvator.djx.bean.push;

import com.evvator.djx.bean.base.BaseBean;

public class PushReceiveBean extends BaseBean {

    private static final long serialVersionUID = 2019846102938882430L;

    /**
     * 推送过来的type类型
     * normal-普通消息
     * course-公开课
     * teacher_course-名师一对一
     * teacher_famous-名师现场课
     * live-直播
     * card-优惠券
     */
    protected String type;

    protected String fkId;

    public PushReceiveBean() {

    }

    public String getType() {
        return type;
    }



    public String getFkId() {
        return fkId;
    }

    public void setFkId(String fkId) {
        this.fkId = fkId;
    }

    /**
     * Each constant is message_ followed by one of the type values listed on type, but this class
     * never converts between the two.
     */
    public enum TargetType {
        message_normal, message_course, message_teacher_course, message_teacher_famous, message_live, message_card
    }
}
