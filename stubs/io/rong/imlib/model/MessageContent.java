// Stand-in for RongCloud's io.rong.imlib.model.MessageContent: the base of every message type,
// carrying the sender's user info. Messages stay in this process, so nothing is encoded.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
