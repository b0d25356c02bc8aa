/*
 * Reports the result of adding a course to or removing it from the collection: the course id,
 * whether it was an add, whether it succeeded, and the course bean. The four-argument constructor
 * leaves message null and the refresh-cancel flag false until their setters run, and the
 * no-argument constructor leaves every field at its default.
 */
package com.evvator.djx.event.other;

import com.evvator.djx.bean.course.CourseBean;

/**
 * Description 视频收藏状态
 */

public class CourseCollectStateEvent {
    private String courseId;
    private boolean add;
    private CourseBean bean;
    private boolean success;
    private String message;
    private boolean isRefreshCancel;

    public CourseCollectStateEvent() {
    }

    /**
     * Argument order is id, add, success, bean; add and success are both booleans, so swapping
     * them still compiles and silently inverts the meaning.
     */
    public CourseCollectStateEvent(String id, boolean add, boolean success, CourseBean bean) {
        this.courseId = id;
        this.add = add;
        this.success = success;
        this.bean = bean;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public CourseBean getBean() {
        return bean;
    }

    public void setBean(CourseBean bean) {
        this.bean = bean;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isRefreshCancel() {
        return isRefreshCancel;
    }

    public void setRefreshCancel(boolean refreshCancel) {
        isRefreshCancel = refreshCancel;
    }
}
