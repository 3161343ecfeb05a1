/*
 * Extends MallMessageConfigEntity with a message name, so one object carries the stored
 * configuration fields together with the name shown for that message.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

public class MallMessageConfigVo extends MallMessageConfigEntity implements Serializable {
    private String messageName;
    private static final long serialVersionUID = 1L;

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }
}
