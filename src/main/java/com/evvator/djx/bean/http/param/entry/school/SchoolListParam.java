/*
 * School search filter with major code, name, province, type, level, batch and an int page. Only
 * majorCode lacks a setter, so it is fixed by the constructor, while the other filters can change
 * on one instance.
 */
package com.evvator.djx.bean.http.param.entry.school;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 学校列表参数
 */
public class SchoolListParam extends BaseParamBean {

    private String majorCode;    //专业编码
    private String name;    //学校名称
    private String provinceCode;    //省份
    private String type;    //院校类型
    private String level;    //院校层次
    private String batch;    //批次
    private int page;    //页码

    /**
     * Leaves every string filter null and page 0; majorCode then stays null for the object's life,
     * since it has no setter.
     */
    public SchoolListParam() {
    }

    public SchoolListParam(String majorCode) {
        this.majorCode = majorCode;
    }

    public String getMajorCode() {
        return majorCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
