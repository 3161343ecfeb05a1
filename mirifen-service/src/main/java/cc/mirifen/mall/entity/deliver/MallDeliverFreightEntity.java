/*
 * Serializable freight band holding a BigDecimal freight with BigDecimal begin and end amounts,
 * scoped by a cities String, an Integer dictionary key, a platform group id and a status.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.math.BigDecimal;

public class MallDeliverFreightEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Amounts are BigDecimal, so compare them with compareTo: equals treats 5.0 and 5.00 as
     * different because their scales differ.
     */
    private BigDecimal freight;
    /**
     * Nothing here requires beginAmount to be at most endAmount, or either to be non-null; any
     * such rule is applied outside this class.
     */
    private BigDecimal beginAmount;
    private BigDecimal endAmount;
    private String citys;
    private Integer dictionaryKey;
    private Integer platformGroupId;
    private Integer status;

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public BigDecimal getBeginAmount() {
        return beginAmount;
    }

    public void setBeginAmount(BigDecimal beginAmount) {
        this.beginAmount = beginAmount;
    }

    public BigDecimal getEndAmount() {
        return endAmount;
    }

    public void setEndAmount(BigDecimal endAmount) {
        this.endAmount = endAmount;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public Integer getDictionaryKey() {
        return dictionaryKey;
    }

    public void setDictionaryKey(Integer dictionaryKey) {
        this.dictionaryKey = dictionaryKey;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
