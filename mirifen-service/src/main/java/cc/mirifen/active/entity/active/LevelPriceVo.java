/*
 * Serializable price tier holding a start, an end and a price. Nothing here checks that start is
 * at most end, rejects nulls, or says whether end is inclusive.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 阶梯价格
 */
public class LevelPriceVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer end;
    private BigDecimal price;
    private Integer start;

    public Integer getEnd() {
        return end;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }
}
