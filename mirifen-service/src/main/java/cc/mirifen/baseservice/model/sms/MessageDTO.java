/*
 * A serializable message holder with a single String id, msgId, which is null until the setter
 * assigns it.
 */
package cc.mirifen.baseservice.model.sms;

import java.io.Serializable;

/**
 * SMS message put on the base-service queue.
 */
public class MessageDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
