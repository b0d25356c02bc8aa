/*
 * Adds no fields or methods, so it carries exactly what CourseBean carries.
 */
package com.evvator.djx.bean.history;

import com.evvator.djx.bean.course.CourseBean;

public class BuyCourseHistoryBean extends CourseBean {
}
