/*
 * Message with a type, either request or reply, and a running flag. It can only be built through
 * the two factory methods because the constructor is private. newRequest keeps the defaults, which
 * are REQUEST and not running. newReply sets REPLY and running to true.
 */
package com.android.cmcc.fidc.events;

public class ProtocolMessage {
    public enum MessageType { // 消息类型
        REQUEST,    // 请求
        REPLY;      // 回复
    }

    public boolean isRunning = false;
    public MessageType type = MessageType.REQUEST; // 消息类型, 默认为请求

    private ProtocolMessage() {}

    public static ProtocolMessage newRequest() {
        return new ProtocolMessage();
    }

    public static ProtocolMessage newReply() {
        ProtocolMessage m = new ProtocolMessage();
        m.isRunning = true;
        m.type = MessageType.REPLY;
        return m;
    }
}
