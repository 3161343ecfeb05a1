/*
 * Links a productId to a bindCode with a love price and a maxLimit, plus the record's own id and
 * creation time.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ReunionProductEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bindCode;
    /**
     * lovePrice accepts any BigDecimal scale, and 5 and 5.00 are different under equals.
     */
    private BigDecimal lovePrice;
    /**
     * maxLimit is only stored; nothing here enforces it, and null means it was never set.
     */
    private Integer maxLimit;
    private Integer productId;
    /**
     * id and productId are separate values, and setting one never changes the other.
     */
    private Integer id;
    /**
     * This is a mutable Date shared by reference.
     */
    private Date createTime;

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public BigDecimal getLovePrice() {
        return lovePrice;
    }

    public void setLovePrice(BigDecimal lovePrice) {
        this.lovePrice = lovePrice;
    }

    public Integer getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(Integer maxLimit) {
        this.maxLimit = maxLimit;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
