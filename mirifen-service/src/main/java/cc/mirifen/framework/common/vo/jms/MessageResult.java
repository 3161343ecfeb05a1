/*
 * status is a boxed Boolean that can be null, and its getter is named isStatus. Callers that unbox
 * it get a NullPointerException when it is null.
 */
package cc.mirifen.framework.common.vo.jms;

import java.io.Serializable;

/**
 * 发送结果：成功时 msg 为消息 id，失败时为错误信息。
 */
public class MessageResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private Boolean status;
    private String msg;

    public MessageResult(Boolean status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public Boolean isStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
