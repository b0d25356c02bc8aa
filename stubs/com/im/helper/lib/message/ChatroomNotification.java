// Stand-in for the chat kit's com.im.helper.lib.message.ChatroomNotification: a room notice,
// e.g. a user made or unmade admin (adminStatus 1 / 0).
package com.im.helper.lib.message;

import io.rong.imlib.model.MessageContent;

public class ChatroomNotification extends MessageContent {
    private String id;
    private String username;
    private String head;
    private String content;
    private int adminStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAdminStatus() {
        return adminStatus;
    }

    public void setAdminStatus(int adminStatus) {
        this.adminStatus = adminStatus;
    }
}
