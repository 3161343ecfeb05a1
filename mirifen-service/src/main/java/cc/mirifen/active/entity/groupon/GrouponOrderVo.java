/*
 * A serializable bean that gathers into one flat object an order's identifiers, its product name,
 * type and price, a group type, a role type, a status, a total and an end time. It does no
 * computing: each getter returns exactly what its setter stored, and every field is null until
 * set.
 */
package cc.mirifen.active.entity.groupon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 团购订单
 */
public class GrouponOrderVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activeNo;
    private String bindCode;
    private String customerId;
    private Date endTime;
    /**
     * groupType is a raw Integer; nothing here restricts it to the values GroupTypeEnum defines.
     */
    private Integer groupType;
    private Integer grouponRoleType;
    private String grouponerNick;
    private String inviteId;
    private Integer only;
    private String orderMainNo;
    /**
     * Spelled platFormId with a capital F, unlike platformId in the other beans, so property-name
     * based mapping, such as JSON binding or bean copying, sees the name platFormId here.
     */
    private Integer platFormId;
    /**
     * Because price is a BigDecimal, compare it with compareTo rather than equals: 1.0 and 1.00
     * are unequal under equals but compareTo returns 0.
     */
    private BigDecimal price;
    private String productName;
    private Integer productType;
    private Integer status;
    private Integer total;

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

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

    public Date getEndTime() {
        return endTime;
    }

    /**
     * Keeps the caller's Date instance, so later mutation of that object shows through this
     * getter.
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public Integer getGrouponRoleType() {
        return grouponRoleType;
    }

    public void setGrouponRoleType(Integer grouponRoleType) {
        this.grouponRoleType = grouponRoleType;
    }

    public String getGrouponerNick() {
        return grouponerNick;
    }

    public void setGrouponerNick(String grouponerNick) {
        this.grouponerNick = grouponerNick;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public Integer getOnly() {
        return only;
    }

    public void setOnly(Integer only) {
        this.only = only;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getPlatFormId() {
        return platFormId;
    }

    public void setPlatFormId(Integer platFormId) {
        this.platFormId = platFormId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Accepts null and negative amounts; no scale or rounding is applied, so a value such as 9.999
     * is kept as given.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
