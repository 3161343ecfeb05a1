/*
 * Holds one product group record as a serializable bean without behaviour: setters store values
 * and getters return them unchanged. Its prices are BigDecimal rather than the text used by the
 * product bean. Its two purchase caps and its status and coupon codes are nullable Integers that
 * nothing here checks or relates to one another.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Mall product group entity.
 */
public class MallProductGroupEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupId;
    private String groupName;
    /**
     * BigDecimal equality also compares scale, so 12.5 and 12.50 are not equal by equals. Use
     * compareTo == 0 when comparing salePrice with price.
     */
    private BigDecimal salePrice;
    private Integer useCoupon;
    private Integer status;
    private String groupUnit;
    private Integer platformGroupId;
    /**
     * Held separately from salePrice, and neither setter reads the other. A difference such as
     * 20.00 minus 15.00 giving 5.00 is only available if the caller computes it with both values
     * non-null.
     */
    private BigDecimal price;
    private Integer splitPriceMode;
    private String groupOtherName;
    private String summary;
    /**
     * Nullable Integer, so subtracting from it, as in balanceCount - 1, unboxes and throws
     * NullPointerException when unset.
     */
    private Integer balanceCount;
    /**
     * The getter hands back the stored mutable Date, so changes made to it by a caller also change
     * this object.
     */
    private Date createTime;
    private Date deleteTime;
    /**
     * limitBuyCount and limitCount further down are two independent fields. Nothing here makes one
     * bound the other.
     */
    private Integer limitBuyCount;
    private String spec;
    private String cguid;
    private Integer limitCount;
    private String listTemplateFile;
    /**
     * Nullable, so sorting groups by it needs a comparator that places nulls explicitly.
     */
    private Integer sort;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public Integer getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(Integer useCoupon) {
        this.useCoupon = useCoupon;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getGroupUnit() {
        return groupUnit;
    }

    public void setGroupUnit(String groupUnit) {
        this.groupUnit = groupUnit;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getSplitPriceMode() {
        return splitPriceMode;
    }

    public void setSplitPriceMode(Integer splitPriceMode) {
        this.splitPriceMode = splitPriceMode;
    }

    public String getGroupOtherName() {
        return groupOtherName;
    }

    public void setGroupOtherName(String groupOtherName) {
        this.groupOtherName = groupOtherName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getBalanceCount() {
        return balanceCount;
    }

    public void setBalanceCount(Integer balanceCount) {
        this.balanceCount = balanceCount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(Date deleteTime) {
        this.deleteTime = deleteTime;
    }

    public Integer getLimitBuyCount() {
        return limitBuyCount;
    }

    public void setLimitBuyCount(Integer limitBuyCount) {
        this.limitBuyCount = limitBuyCount;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getCguid() {
        return cguid;
    }

    public void setCguid(String cguid) {
        this.cguid = cguid;
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public String getListTemplateFile() {
        return listTemplateFile;
    }

    public void setListTemplateFile(String listTemplateFile) {
        this.listTemplateFile = listTemplateFile;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

}
