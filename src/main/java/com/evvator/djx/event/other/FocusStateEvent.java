/*
 * Follow or unfollow result for a teacher, generic over the bean type so any teacher model can
 * travel with it. Teacher id, direction and bean are fixed at construction, while success, status
 * and message can be updated afterwards. Status stays 0 until set, which reads as not followed.
 */
package com.evvator.djx.event.other;

/**
 * Description 老师关注状态
 */
public class FocusStateEvent<T> {

    private String teacherId;
    private boolean add;    //true关注,false取消
    private boolean success;
    private T bean;
    private int status;    //成功后: 1已关注,0未关注
    private String message;

    public FocusStateEvent(String teacherId, boolean add, boolean success, T bean) {
        this.teacherId = teacherId;
        this.add = add;
        this.success = success;
        this.bean = bean;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public boolean isAdd() {
        return add;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getBean() {
        return bean;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
