/*
 * Carries a user's profile summary: name, grade and level labels, an image URL, several counts,
 * status codes and a list of MyLiveRoomBean entries, all as plain fields with one getter and one
 * setter each. No method checks or converts a value, so the ints read 0 and the strings and list
 * read null until set.
 */
package com.evvator.djx.bean.my;

import com.evvator.djx.bean.base.BaseBean;

import java.util.List;

public class MyInfoBean extends BaseBean {

    /**
     * Pairs with INVITE_STATUS_YET as the two named values for inviteStatus; nothing in this class
     * limits inviteStatus to them.
     */
    public static final int INVITE_STATUS_NONE = 0;

    public static final int INVITE_STATUS_YET = 1;

    private String nickname;

    private String gradeName;

    /**
     * Held as an int, so it can only be a whole number.
     */
    private int balance;

    private int couponCount;

    private int focusCount;

    private int collectCount;

    private int unread;

    /**
     * Meant to be compared with INVITE_STATUS_NONE (0) or INVITE_STATUS_YET (1); because 0 is also
     * the int default, a bean whose inviteStatus was never set reads as INVITE_STATUS_NONE.
     */
    private int inviteStatus;

    private String imageUrl;

    private int liveStatus;

    private int vipStatus;

    private int cardCount;

    private String levelName;

    /**
     * Null until setLiveList runs; the setter stores the given list reference as it is, so changes
     * made through that reference show up in getLiveList.
     */
    private List<MyLiveRoomBean> liveList;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public List<MyLiveRoomBean> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<MyLiveRoomBean> liveList) {
        this.liveList = liveList;
    }
}
