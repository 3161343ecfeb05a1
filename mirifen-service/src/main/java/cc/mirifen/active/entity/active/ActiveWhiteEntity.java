/*
 * Serializable whitelist entry pairing a customer id with a whitelist type code; the type is a
 * boxed Integer, so null is possible and distinct from 0.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动白名单
 */
public class ActiveWhiteEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    private Integer whiteType;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getWhiteType() {
        return whiteType;
    }

    public void setWhiteType(Integer whiteType) {
        this.whiteType = whiteType;
    }
}
