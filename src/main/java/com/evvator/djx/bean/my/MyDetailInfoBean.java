/*
 * Profile data for the edit page. Grade comes as both a display name and a value, and location as
 * both readable text and a region code. Name and address are for display, while value and code are
 * identifiers, a pair that matches MyEditInfoAction's value and strId. All fields are read-only.
 */
package com.evvator.djx.bean.my;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 个人详细资料（编辑资料页）
 */
public class MyDetailInfoBean extends BaseBean {

    private String nickname;    //昵称
    private String imageUrl;    //头像
    private String realname;    //姓名
    private String gender;      //性别
    private String birthday;    //生日
    private String gradeName;   //年级名称
    private String gradeValue;  //年级编号
    private String school;      //学校
    private String liveAddress; //生源地
    private String liveAdcode;  //生源地区域编码
    private String shipAddress; //收货地址
    private String email;       //邮箱

    public String getNickname() {
        return nickname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRealname() {
        return realname;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGradeValue() {
        return gradeValue;
    }

    public String getSchool() {
        return school;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public String getLiveAdcode() {
        return liveAdcode;
    }

    public String getShipAddress() {
        return shipAddress;
    }

    public String getEmail() {
        return email;
    }
}
