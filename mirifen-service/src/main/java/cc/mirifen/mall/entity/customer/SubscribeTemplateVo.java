/*
 * Serializable wrapper around a single Integer template id, which stays null until setTemplateId
 * is called.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

public class SubscribeTemplateVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer templateId;

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }
}
