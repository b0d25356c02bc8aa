/*
 * Carries the id and type of a message that was read, so its unread dot can be cleared.
 */
package com.evvator.djx.event.message;

/**
 * Description 消息已读, 消除小红点
 */
public class RemoveRedDotEvent {

    private String messageId;
    private String type;

    public RemoveRedDotEvent(String messageId, String type) {
        this.messageId = messageId;
        this.type = type;
    }
}
