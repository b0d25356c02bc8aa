/*
 * Immutable course-purchase result carrying the course id and a success flag, so a receiver can
 * tell which course the result is for.
 */
package com.evvator.djx.event.course;

/**
 * Description 课程购买状态
 */
public class CourseBuyStateEvent {

    private String courseId;
    private boolean success;

    public CourseBuyStateEvent(String courseId, boolean success) {
        this.courseId = courseId;
        this.success = success;
    }

    public String getCourseId() {
        return courseId;
    }

    public boolean isSuccess() {
        return success;
    }
}
