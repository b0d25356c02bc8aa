/*
 * Profile and credentials of the signed-in user. Id, both tokens and phone have no setters, while
 * nickname, avatar and both grade pairs can be edited after login. Two grade pairs are kept, the
 * user's own grade and the grade picked on the home page, each as a display name plus a value.
 */
package com.evvator.djx.bean.user;

import com.evvator.djx.bean.base.BaseBean;

/**
 * 登录用户信息，登录接口返回，本地缓存于AppCacheControl
 */
public class UserInfoBean extends BaseBean {

    private String userId;         //用户编号
    private String token;          //请求令牌
    private String imToken;        //聊天室令牌
    private String phone;          //手机号
    private String nickname;       //昵称
    private String imageUrl;       //头像
    private String gradeName;      //年级名称
    private String gradeValue;     //年级编号
    private String homeGradeName;  //首页所选年级名称
    private String homeGradeValue; //首页所选年级编号

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getImToken() {
        return imToken;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGradeName() {
        return gradeName;
    }

    /**
     * Name and value are set separately, so callers must update gradeValue too or the pair points
     * at two different grades.
     */
    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeValue() {
        return gradeValue;
    }

    public void setGradeValue(String gradeValue) {
        this.gradeValue = gradeValue;
    }

    public String getHomeGradeName() {
        return homeGradeName;
    }

    /**
     * Same rule as the profile grade: change homeGradeValue alongside this name, for example both
     * to the newly picked home grade.
     */
    public void setHomeGradeName(String homeGradeName) {
        this.homeGradeName = homeGradeName;
    }

    public String getHomeGradeValue() {
        return homeGradeValue;
    }

    public void setHomeGradeValue(String homeGradeValue) {
        this.homeGradeValue = homeGradeValue;
    }
}
