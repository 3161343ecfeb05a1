/*
 * Holds the data for one activity-based promotion by extending MallPromotionVO with a bind code,
 * an order source and a discount description. Its own bindCode field replaces the parent's through
 * overridden accessors, while the price, quantity and product values stay in the parent and are
 * read through its getters. The class is serializable so instances can be written with Java
 * serialization.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * 活动营销（特价、买赠、换购、满减满赠、团购等）
 *
 *
 */
public class MallActivePromotionVO extends MallPromotionVO implements Serializable {
    /**
     * Java serialization rejects a stream whose stored id differs from this one, so change it only
     * when older serialized forms should stop loading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 营销码
     */
    private String bindCode;
    /**
     * 订单来源
     */
    private int orderSource = 0;

    /**
     * 满减满赠等优惠描述
     */
    private String discountDesc;


    /**
     * Overrides the parent accessors, so code holding a MallPromotionVO reference reads and writes
     * this class's own bindCode field.
     */
    @Override
    public String getBindCode() {
        return bindCode;
    }

    @Override
    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    /**
     * Starts at 0 when nothing sets it.
     */
    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    @Override
    public String toString() {
        // Concatenation prints any null field or getter result as the text null rather than
        // failing.
        return "MallActivePromotionVO{" +
                "bindCode='" + bindCode + '\'' +
                ", orderSource=" + orderSource +
                ", promotionPic=" + getPromotionPic() +
                ", isValid=" + getValid() +
                ", invalidReason='" + getInvalidReason() + '\'' +
                ", quantity=" + getQuantity() +
                ", originPrice=" + getOriginPrice() +
                ", promotionPrice=" + getPromotionPrice() +
                ", factPrice=" + getFactPrice() +
                ", vipDiff=" + getVipDiff() +
                ", promotionDiff=" + getPromotionDiff() +
                ", limitCount=" + getLimitCount() +
                ", productType='" + getProductType() + '\'' +
                ", product=" + getProduct() +
                ", couponAmount=" + getCouponAmount() +
                '}';
    }
}
