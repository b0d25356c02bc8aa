// Stand-in for the chat kit's com.im.helper.lib.message.ChatroomWelcome: the "joined the room"
// message, with the id, name and head of the user who joined.
package com.im.helper.lib.message;

import io.rong.imlib.model.MessageContent;

public class ChatroomWelcome extends MessageContent {
    private String id;
    private String username;
    private String head;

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
}
