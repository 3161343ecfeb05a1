/*
 * Serializable pair of two Strings, a subscribe status and a template id, set and read through
 * plain accessors.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

public class SubscribeResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The status is text, not a number, so compare it with equals; null means it was never set.
     */
    private String subscribeStatus;
    private String templateId;

    public String getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(String subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
