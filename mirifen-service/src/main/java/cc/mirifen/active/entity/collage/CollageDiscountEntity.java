/*
 * Holds one row of an activity with a count num and a discountRate, along with an id and
 * createTime. Nothing here orders rows by num or limits the rate's range.
 */
package cc.mirifen.active.entity.collage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 拼单人数折扣
 */
public class CollageDiscountEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String activeNo;
    private Date createTime;
    /**
     * BigDecimal with no scale or bounds enforced. Multiplying adds the scales, so 0.85 times
     * 100.00 gives 85.0000 unless the caller rounds.
     */
    private BigDecimal discountRate;
    private Integer num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(BigDecimal discountRate) {
        this.discountRate = discountRate;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
