// Stand-in for the chat kit's com.im.helper.lib.message.ChatroomGift: a gift sent in the room,
// with the sender's id, name and head.
package com.im.helper.lib.message;

import io.rong.imlib.model.MessageContent;

public class ChatroomGift extends MessageContent {
    private String id;
    private String username;
    private String head;
    private String gift;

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

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }
}
