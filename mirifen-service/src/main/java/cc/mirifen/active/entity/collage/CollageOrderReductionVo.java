/*
 * Carries a discount, a reduction amount and a type label. Here discount is a BigDecimal, unlike
 * the String discount in CollageConfigEntity, so moving a value between them needs a parse of the
 * text.
 */
package cc.mirifen.active.entity.collage;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 拼单订单优惠
 */
public class CollageOrderReductionVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal discount;
    private BigDecimal reduction;
    /**
     * Free text rather than an enum, so any string is accepted.
     */
    private String type;

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getReduction() {
        return reduction;
    }

    public void setReduction(BigDecimal reduction) {
        this.reduction = reduction;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
