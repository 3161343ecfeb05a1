/*
 * Pairs a key with a body for sending. messageParam is a static shorthand for the constructor, and
 * both parts can be changed after creation through the setters.
 */
package cc.mirifen.framework.common.vo.jms;

import java.io.Serializable;

/**
 * 要发送的消息：key 为消息键（可为空），body 为消息体（须可序列化，按 JDK 序列化发送）。
 */
public class MessageParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private Object body;

    public MessageParam(String key, Object body) {
        this.key = key;
        this.body = body;
    }

    public static MessageParam messageParam(String key, Object body) {
        return new MessageParam(key, body);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
