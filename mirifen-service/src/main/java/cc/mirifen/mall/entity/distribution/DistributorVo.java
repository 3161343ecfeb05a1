/*
 * Adds relation, term and sales-summary fields to the distributor entity: related user, relation
 * code, effective days, several integer flags, a percentage, a customer count, a sale amount and a
 * class name. Every added field is a boxed or reference type, so each is null until set. Its
 * toString prints only the fields declared here, not those inherited from the parent entity.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Description:业务信息
 */
public class DistributorVo extends DistributorEntity implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1607024355L;
    private Integer relationType;

    private String relationUserId;
    private String relationNickName;
    private String distributorRelationCode;
    /**
     * Boxed Integer, so null means no value was set, which is distinct from zero days.
     */
    private Integer effectiveDays;

    /**
     * Stored as an Integer rather than a boolean, like the other able-suffixed fields below. This
     * class puts no range on its value.
     */
    private Integer robbedable;

    /**
     * BigDecimal keeps the percentage as an exact decimal, so a value such as 12.5 is not subject
     * to binary floating-point rounding.
     */
    private BigDecimal percentage;

    private Integer renewable;

    private Integer selfable;

    private Integer distributorable;
    private Integer customerCount;
    /**
     * Exact decimal amount. toString prints it through BigDecimal.toString, which can switch to
     * exponent notation for very small or very large scales.
     */
    private BigDecimal saleAmount;
    //分销等级
    private String distributorClassName;

    public String getRelationNickName() {
        return relationNickName;
    }

    public void setRelationNickName(String relationNickName) {
        this.relationNickName = relationNickName;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public String getRelationUserId() {
        return relationUserId;
    }

    public void setRelationUserId(String relationUserId) {
        this.relationUserId = relationUserId;
    }

    public String getDistributorRelationCode() {
        return distributorRelationCode;
    }

    public void setDistributorRelationCode(String distributorRelationCode) {
        this.distributorRelationCode = distributorRelationCode;
    }

    public Integer getEffectiveDays() {
        return effectiveDays;
    }

    public void setEffectiveDays(Integer effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public Integer getRobbedable() {
        return robbedable;
    }

    public void setRobbedable(Integer robbedable) {
        this.robbedable = robbedable;
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
    }

    public Integer getRenewable() {
        return renewable;
    }

    public void setRenewable(Integer renewable) {
        this.renewable = renewable;
    }

    public Integer getSelfable() {
        return selfable;
    }

    public void setSelfable(Integer selfable) {
        this.selfable = selfable;
    }

    public Integer getDistributorable() {
        return distributorable;
    }

    public void setDistributorable(Integer distributorable) {
        this.distributorable = distributorable;
    }

    public Integer getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(Integer customerCount) {
        this.customerCount = customerCount;
    }

    public BigDecimal getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(BigDecimal saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getDistributorClassName() {
        return distributorClassName;
    }

    public void setDistributorClassName(String distributorClassName) {
        this.distributorClassName = distributorClassName;
    }

    /**
     * Lists only the thirteen fields declared in this class. Inherited values do not appear here
     * and must be logged separately.
     */
    @Override
    public String toString() {
        return "DistributorVo{" +
                "relationType=" + relationType +
                ", relationUserId='" + relationUserId + '\'' +
                ", relationNickName='" + relationNickName + '\'' +
                ", distributorRelationCode='" + distributorRelationCode + '\'' +
                ", effectiveDays=" + effectiveDays +
                ", robbedable=" + robbedable +
                ", percentage=" + percentage +
                ", renewable=" + renewable +
                ", selfable=" + selfable +
                ", distributorable=" + distributorable +
                ", customerCount=" + customerCount +
                ", saleAmount=" + saleAmount +
                ", distributorClassName='" + distributorClassName + '\'' +
                '}';
    }
}
