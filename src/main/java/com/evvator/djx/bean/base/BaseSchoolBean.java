/*
 * Carries the id, name and image url shared by school entries; the fields are private, so
 * subclasses read them only through these getters.
 */
package com.evvator.djx.bean.base;

/**
 * 学校基础实体类
 */
public class BaseSchoolBean extends BaseBean {

    private String schoolId;    //学校ID
    private String name;        //学校名称
    private String imageUrl;    //学校图片

    /**
     * The no-argument constructor leaves all three fields null.
     */
    public BaseSchoolBean() {
    }

    public BaseSchoolBean(String schoolId, String name, String imageUrl) {
        this.schoolId = schoolId;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
