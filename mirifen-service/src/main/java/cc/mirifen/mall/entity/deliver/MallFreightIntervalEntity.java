/*
 * Serializable price range row: a beginAmount and endAmount, the freightAmount for that range, its
 * own String id, and a String freightId of the same type as MallFreightEntity.id.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.math.BigDecimal;

public class MallFreightIntervalEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No check keeps beginAmount at or below endAmount, and ranges in different rows may overlap;
     * code reading a list of these must decide which row applies.
     */
    private BigDecimal beginAmount;
    private BigDecimal endAmount;
    private BigDecimal freightAmount;
    private String freightId;
    private String id;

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

    public BigDecimal getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(BigDecimal freightAmount) {
        this.freightAmount = freightAmount;
    }

    public String getFreightId() {
        return freightId;
    }

    public void setFreightId(String freightId) {
        this.freightId = freightId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
