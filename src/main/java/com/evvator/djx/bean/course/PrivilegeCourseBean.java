/*
 * Title and image for one course in a privilege card, plus the type and fkId strings; all four
 * fields are read-only.
 */
package com.evvator.djx.bean.course;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 特权卡包含的课程，type和fkId指向要打开的页面
 */
public class PrivilegeCourseBean extends BaseBean {

    private String title;//名称
    private String imageUrl;//图片url
    /**
     * Kept as a string, so comparisons against it need string equality.
     */
    private String type;//类型
    private String fkId;//关联ID

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getFkId() {
        return fkId;
    }
}
