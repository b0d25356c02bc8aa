/*
 * Mutable request parameter for profile edits with no constructor arguments. All ten fields start
 * null, and each has its own setter and getter, so one instance can carry a single changed field
 * or several. Some names differ from the profile response bean: avatar here versus imageUrl there,
 * and one grade field versus gradeName and gradeValue.
 */
package com.evvator.djx.bean.http.param.user;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 编辑个人资料参数; ParamUtil 把每个非空字段作为表单项上传(avatar 为本地图片路径)
 */
public class EditUserInfoParam extends BaseParamBean {

    private String avatar;    //头像
    private String nickname;    //昵称
    private String realname;    //真实姓名
    private String gender;    //性别
    private String birthday;    //生日
    private String grade;    //年级
    /**
     * Takes a region code, like MyDetailInfoBean's liveAdcode, not the readable text that bean
     * keeps in liveAddress.
     */
    private String liveAdcode;    //所在地
    private String school;    //学校
    private String email;    //邮箱
    private String shipAddress;    //收货地址

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getLiveAdcode() {
        return liveAdcode;
    }

    public void setLiveAdcode(String liveAdcode) {
        this.liveAdcode = liveAdcode;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getShipAddress() {
        return shipAddress;
    }

    public void setShipAddress(String shipAddress) {
        this.shipAddress = shipAddress;
    }
}
