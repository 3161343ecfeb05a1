/*
 * Serializable bean recording one change of gmv: the echelon and detail row ids, the user id and
 * name, the amount before and after, a free-text remark and a creation time. It computes nothing.
 * The change is afterGmv minus beforeGmv, so 1200.00 minus 1000.00 gives 200.00, and calling
 * BigDecimal.subtract with a null argument throws NullPointerException.
 */
package cc.mirifen.scrm.entity.echelon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class EchelonLogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String remark;
    private Date createTime;
    private Integer echelonId;
    private String userName;
    /**
     * BigDecimal.subtract keeps the larger scale of its operands, so 1200.0 minus 1000.00 yields
     * 200.00, not 200.0.
     */
    private BigDecimal beforeGmv;
    private Integer echelonDetailedId;
    private String userId;
    private BigDecimal afterGmv;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getEchelonId() {
        return echelonId;
    }

    public void setEchelonId(Integer echelonId) {
        this.echelonId = echelonId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public BigDecimal getBeforeGmv() {
        return beforeGmv;
    }

    public void setBeforeGmv(BigDecimal beforeGmv) {
        this.beforeGmv = beforeGmv;
    }

    public Integer getEchelonDetailedId() {
        return echelonDetailedId;
    }

    public void setEchelonDetailedId(Integer echelonDetailedId) {
        this.echelonDetailedId = echelonDetailedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public BigDecimal getAfterGmv() {
        return afterGmv;
    }

    public void setAfterGmv(BigDecimal afterGmv) {
        this.afterGmv = afterGmv;
    }
}
