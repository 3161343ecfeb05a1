/*
 * Serializable bean presenting one echelon member's figures: name and user id, gmv, bonus, target
 * and limit amounts, the member's and master's coefficients, completion status, customer count,
 * and the master's user id and nickname. Eleven of its fields share names and types with
 * EchelonDetailedEntity. It adds completeStatus, masterCoefficient and masterNickName and has no
 * period, role, status or timestamp fields. Copying by property name therefore fills the shared
 * eleven and leaves the rest null.
 */
package cc.mirifen.scrm.entity.echelon;

import java.io.Serializable;
import java.math.BigDecimal;

public class EchelonDetailedVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userName;
    private String userId;
    private BigDecimal gmv;
    private BigDecimal bonusGmv;
    /**
     * A bare Integer rather than an enum type, so any int or null can be stored; no range check
     * happens here.
     */
    private Integer completeStatus;
    /**
     * masterCoefficient and performanceCoefficient are independent BigDecimals; neither is
     * computed from the other or from gmv here.
     */
    private BigDecimal masterCoefficient;
    private BigDecimal performanceCoefficient;
    private Integer echelonDetailedId;
    private Integer echelonId;
    private Integer customerNum;
    private String masterUserid;
    private BigDecimal targetGmv;
    private String masterNickName;
    /**
     * limitGmv is stored alongside gmv and targetGmv with no ordering between them enforced;
     * compare them with compareTo, since equals also weighs scale.
     */
    private BigDecimal limitGmv;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public BigDecimal getBonusGmv() {
        return bonusGmv;
    }

    public void setBonusGmv(BigDecimal bonusGmv) {
        this.bonusGmv = bonusGmv;
    }

    public Integer getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(Integer completeStatus) {
        this.completeStatus = completeStatus;
    }

    public BigDecimal getMasterCoefficient() {
        return masterCoefficient;
    }

    public void setMasterCoefficient(BigDecimal masterCoefficient) {
        this.masterCoefficient = masterCoefficient;
    }

    public BigDecimal getPerformanceCoefficient() {
        return performanceCoefficient;
    }

    public void setPerformanceCoefficient(BigDecimal performanceCoefficient) {
        this.performanceCoefficient = performanceCoefficient;
    }

    public Integer getEchelonDetailedId() {
        return echelonDetailedId;
    }

    public void setEchelonDetailedId(Integer echelonDetailedId) {
        this.echelonDetailedId = echelonDetailedId;
    }

    public Integer getEchelonId() {
        return echelonId;
    }

    public void setEchelonId(Integer echelonId) {
        this.echelonId = echelonId;
    }

    public Integer getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(Integer customerNum) {
        this.customerNum = customerNum;
    }

    public String getMasterUserid() {
        return masterUserid;
    }

    public void setMasterUserid(String masterUserid) {
        this.masterUserid = masterUserid;
    }

    public BigDecimal getTargetGmv() {
        return targetGmv;
    }

    public void setTargetGmv(BigDecimal targetGmv) {
        this.targetGmv = targetGmv;
    }

    public String getMasterNickName() {
        return masterNickName;
    }

    public void setMasterNickName(String masterNickName) {
        this.masterNickName = masterNickName;
    }

    public BigDecimal getLimitGmv() {
        return limitGmv;
    }

    public void setLimitGmv(BigDecimal limitGmv) {
        this.limitGmv = limitGmv;
    }
}
