/*
 * Serializable bean for one echelon: its id and name, a parent echelon id, period id, name and
 * type, sort order, status, a gmv amount, and create and update timestamps. Because each record
 * can point at a parentEchelonId, records can form a tree, but nothing here checks that the parent
 * exists or that no cycle forms.
 */
package cc.mirifen.scrm.entity.echelon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class EchelonEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer periodId;
    private String periodName;
    private Integer parentEchelonId;
    private Integer echelonId;
    private Integer status;
    /**
     * Boxed Integer, so sorting by it must handle null, for example with Comparator.nullsLast, or
     * unboxing throws NullPointerException.
     */
    private Integer sort;
    private Integer periodType;
    private Date createTime;
    private String echelonName;
    private BigDecimal gmv;
    /**
     * The getter returns the stored Date itself, so mutating it changes this record's updateTime;
     * assign a new Date instead.
     */
    private Date updateTime;

    public Integer getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Integer periodId) {
        this.periodId = periodId;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public Integer getParentEchelonId() {
        return parentEchelonId;
    }

    public void setParentEchelonId(Integer parentEchelonId) {
        this.parentEchelonId = parentEchelonId;
    }

    public Integer getEchelonId() {
        return echelonId;
    }

    public void setEchelonId(Integer echelonId) {
        this.echelonId = echelonId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getEchelonName() {
        return echelonName;
    }

    public void setEchelonName(String echelonName) {
        this.echelonName = echelonName;
    }

    public BigDecimal getGmv() {
        return gmv;
    }

    public void setGmv(BigDecimal gmv) {
        this.gmv = gmv;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
