/*
 * Serializable bean holding one user's row in an echelon. It carries echelon and period ids, the
 * user, master user and platform user ids with a name, role and period types, and the amounts gmv,
 * limitGmv, targetGmv and bonusGmv. It also holds a performance coefficient, a customer count and
 * two timestamps. Each accessor only stores or returns its field, so no amount is derived from
 * another here, and a caller that changes gmv must update any dependent amount itself.
 */
package cc.mirifen.scrm.entity.echelon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class EchelonDetailedEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer echelonId;
    private String masterUserid;
    /**
     * status and roleType are bare Integers with no code set enforced here; null means not set.
     */
    private Integer status;
    private String userId;
    /**
     * BigDecimal.equals also compares scale, so 100.0 and 100.00 are unequal. Use compareTo, which
     * returns 0 for that pair, when checking gmv against limitGmv or targetGmv.
     */
    private BigDecimal gmv;
    private String qyWeixinUserid;
    private String userName;
    private Integer echelonDetailedId;
    private BigDecimal performanceCoefficient;
    private BigDecimal limitGmv;
    private Integer roleType;
    /**
     * Getters return the stored Date itself, not a copy, so a caller that mutates it also changes
     * createTime or importGmvTime on this object.
     */
    private Date createTime;
    private Integer periodType;
    /**
     * Boxed Integer, so unboxing a null customerNum into int throws NullPointerException; default
     * it before arithmetic such as customerNum + 1.
     */
    private Integer customerNum;
    private Integer periodId;
    private BigDecimal targetGmv;
    private BigDecimal bonusGmv;
    private Date importGmvTime;

    public Integer getEchelonId() {
        return echelonId;
    }

    public void setEchelonId(Integer echelonId) {
        this.echelonId = echelonId;
    }

    public String getMasterUserid() {
        return masterUserid;
    }

    public void setMasterUserid(String masterUserid) {
        this.masterUserid = masterUserid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public BigDecimal getGmv() {
        return gmv;
    }

    public void setGmv(BigDecimal gmv) {
        this.gmv = gmv;
    }

    public String getQyWeixinUserid() {
        return qyWeixinUserid;
    }

    public void setQyWeixinUserid(String qyWeixinUserid) {
        this.qyWeixinUserid = qyWeixinUserid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getEchelonDetailedId() {
        return echelonDetailedId;
    }

    public void setEchelonDetailedId(Integer echelonDetailedId) {
        this.echelonDetailedId = echelonDetailedId;
    }

    public BigDecimal getPerformanceCoefficient() {
        return performanceCoefficient;
    }

    public void setPerformanceCoefficient(BigDecimal performanceCoefficient) {
        this.performanceCoefficient = performanceCoefficient;
    }

    public BigDecimal getLimitGmv() {
        return limitGmv;
    }

    public void setLimitGmv(BigDecimal limitGmv) {
        this.limitGmv = limitGmv;
    }

    public Integer getRoleType() {
        return roleType;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public Integer getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(Integer customerNum) {
        this.customerNum = customerNum;
    }

    public Integer getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Integer periodId) {
        this.periodId = periodId;
    }

    public BigDecimal getTargetGmv() {
        return targetGmv;
    }

    public void setTargetGmv(BigDecimal targetGmv) {
        this.targetGmv = targetGmv;
    }

    public BigDecimal getBonusGmv() {
        return bonusGmv;
    }

    public void setBonusGmv(BigDecimal bonusGmv) {
        this.bonusGmv = bonusGmv;
    }

    public Date getImportGmvTime() {
        return importGmvTime;
    }

    public void setImportGmvTime(Date importGmvTime) {
        this.importGmvTime = importGmvTime;
    }
}
