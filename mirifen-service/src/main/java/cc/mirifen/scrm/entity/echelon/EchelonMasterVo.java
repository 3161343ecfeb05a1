/*
 * Serializable bean for one user with a list of EchelonDetailedVo rows: user name and id, detail
 * row id, gmv, bonus, own and master coefficients. Each EchelonDetailedVo has its own masterUserid
 * field, but nothing here checks that the listed rows point back at this userId.
 */
package cc.mirifen.scrm.entity.echelon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class EchelonMasterVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userName;
    private Integer echelonDetailedId;
    /**
     * A separate field, not summed from the list: rows with gmv 100 and 200 leave this at whatever
     * was last set, not 300.
     */
    private BigDecimal gmv;
    private BigDecimal bonusGmv;
    private BigDecimal performanceCoefficient;
    private String userId;
    /**
     * The list reference is stored and returned as given, so adding to the returned list changes
     * this object; null and an empty list are distinct.
     */
    private List<EchelonDetailedVo> echelonDetailedVoList;
    private BigDecimal masterCoefficient;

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

    public BigDecimal getPerformanceCoefficient() {
        return performanceCoefficient;
    }

    public void setPerformanceCoefficient(BigDecimal performanceCoefficient) {
        this.performanceCoefficient = performanceCoefficient;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<EchelonDetailedVo> getEchelonDetailedVoList() {
        return echelonDetailedVoList;
    }

    public void setEchelonDetailedVoList(List<EchelonDetailedVo> echelonDetailedVoList) {
        this.echelonDetailedVoList = echelonDetailedVoList;
    }

    public BigDecimal getMasterCoefficient() {
        return masterCoefficient;
    }

    public void setMasterCoefficient(BigDecimal masterCoefficient) {
        this.masterCoefficient = masterCoefficient;
    }
}
