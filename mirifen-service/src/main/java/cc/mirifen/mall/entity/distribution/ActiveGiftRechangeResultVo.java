/*
 * Pairs a message string with an Integer rechangeStatus as a result value, and nothing here ties
 * particular status numbers to messages.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

public class ActiveGiftRechangeResultVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String message;
    /**
     * Nullable Integer, so a result with no status set reads back as null.
     */
    private Integer rechangeStatus;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getRechangeStatus() {
        return rechangeStatus;
    }

    public void setRechangeStatus(Integer rechangeStatus) {
        this.rechangeStatus = rechangeStatus;
    }
}
