/*
 * Holds an OfflineCourseDetailBean as the data payload of a BaseModel subclass.
 */
package com.evvator.djx.model.course;

import com.evvator.djx.bean.course.OfflineCourseDetailBean;
import com.evvator.djx.model.base.BaseModel;

public class OfflineCourseDetailModel extends BaseModel {

    /**
     * Package-private, so classes in this package can set it without the setter.
     */
    OfflineCourseDetailBean data;

    public OfflineCourseDetailBean getData() {
        return data;
    }

    public void setData(OfflineCourseDetailBean data) {
        this.data = data;
    }
}
