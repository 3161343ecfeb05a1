/*
 * Pairs a customerId with an openId as a two-field mutable bean; both start null, and the setters
 * store whatever is passed, including empty strings.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * Message remain import vo.
 */
public class MessageRemainImportVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String customerId;
    private String openId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

}
