/*
 * Serializable bean grouping one echelon's figures with a list of EchelonDetailedVo rows: echelon
 * id, gmv, parent echelon and coefficient ids, performance coefficient and sort order. It only
 * stores values, so no total, coefficient or ordering is computed or enforced here.
 */
package cc.mirifen.scrm.entity.echelon;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class EchelonAwardVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer echelonId;
    private BigDecimal gmv;
    /**
     * Named parrentEchelonId, so copying by property name does not fill it from EchelonEntity's
     * parentEchelonId.
     */
    private Integer parrentEchelonId;
    private Integer parentCoefficientId;
    private BigDecimal performanceCoefficient;
    /**
     * The list reference is stored and returned as given, so appending to the returned list
     * changes this object; gmv is not recomputed from the rows.
     */
    private List<EchelonDetailedVo> echelonDetailedVoList;
    /**
     * Boxed Integer, so ordering by sort must allow for null or unboxing throws
     * NullPointerException.
     */
    private Integer sort;

    public Integer getEchelonId() {
        return echelonId;
    }

    public void setEchelonId(Integer echelonId) {
        this.echelonId = echelonId;
    }

    public BigDecimal getGmv() {
        return gmv;
    }

    public void setGmv(BigDecimal gmv) {
        this.gmv = gmv;
    }

    public Integer getParrentEchelonId() {
        return parrentEchelonId;
    }

    public void setParrentEchelonId(Integer parrentEchelonId) {
        this.parrentEchelonId = parrentEchelonId;
    }

    public Integer getParentCoefficientId() {
        return parentCoefficientId;
    }

    public void setParentCoefficientId(Integer parentCoefficientId) {
        this.parentCoefficientId = parentCoefficientId;
    }

    public BigDecimal getPerformanceCoefficient() {
        return performanceCoefficient;
    }

    public void setPerformanceCoefficient(BigDecimal performanceCoefficient) {
        this.performanceCoefficient = performanceCoefficient;
    }

    public List<EchelonDetailedVo> getEchelonDetailedVoList() {
        return echelonDetailedVoList;
    }

    public void setEchelonDetailedVoList(List<EchelonDetailedVo> echelonDetailedVoList) {
        this.echelonDetailedVoList = echelonDetailedVoList;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
