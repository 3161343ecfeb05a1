/*
 * A serializable bean of five fields that identifies a refund target by order number, customer and
 * platform, plus a role type. It stores values without checks.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;

/**
 * 团购退款订单
 */
public class GrouponRefundOrderVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bindCode;
    private String customerId;
    private Integer grouponRoleType;
    private String orderMainNo;
    /**
     * Named platformId here but platFormId in GrouponOrderVo, so a copier that matches property
     * names would leave this field unset when copying between the two.
     */
    private Integer platformId;

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getGrouponRoleType() {
        return grouponRoleType;
    }

    public void setGrouponRoleType(Integer grouponRoleType) {
        this.grouponRoleType = grouponRoleType;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }
}
