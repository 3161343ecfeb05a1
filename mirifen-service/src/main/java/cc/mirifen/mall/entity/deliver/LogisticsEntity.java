/*
 * Serializable pair of String ids, a shop id and a logistics id, with plain getters and setters
 * and no validation.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;

public class LogisticsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String shopId;
    private String logisticsId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }
}
