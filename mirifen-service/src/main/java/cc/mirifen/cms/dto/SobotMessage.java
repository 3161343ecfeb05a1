/*
 * Serializable holder for a message with a system code, a type and an untyped content value, set
 * and read through plain accessors.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Message pushed by Sobot through the cms; content is the raw message list.
 */
public class SobotMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sys_code;
    private String type;
    /**
     * Declared as Object, so callers must check its runtime type before casting.
     */
    private Object content;

    public String getSys_code() {
        return sys_code;
    }

    public void setSys_code(String sys_code) {
        this.sys_code = sys_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
