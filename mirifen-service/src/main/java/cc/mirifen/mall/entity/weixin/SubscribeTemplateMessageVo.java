/*
 * Pairs a sub-message name with its template id; toString wraps both values in single quotes, so a
 * null field prints as messageName='null'.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

public class SubscribeTemplateMessageVo implements Serializable {

    /**
     * 子消息名字
     */
    private String messageName;
    /**
     * 模板id
     */
    private String templateId;
    /**
     * Fixed serialization version; keeping it unchanged while the fields stay compatible lets
     * instances serialized earlier still be read back.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public String toString() {
        return "SubscribeTemplateMessageVo{" +
                "messageName='" + messageName + '\'' +
                ", templateId='" + templateId + '\'' +
                '}';
    }
}
