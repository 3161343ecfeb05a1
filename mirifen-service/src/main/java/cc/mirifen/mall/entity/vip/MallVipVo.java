/*
 * Extends the VIP entity with a nullable Boolean flag, exposed through getVip and setVip.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;

public class MallVipVo extends MallVipEntity implements Serializable {
    private Boolean isVip;

    public Boolean getVip() {
        return isVip;
    }

    public void setVip(Boolean vip) {
        isVip = vip;
    }
}
