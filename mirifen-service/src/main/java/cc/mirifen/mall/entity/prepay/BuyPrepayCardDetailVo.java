/*
 * Describes one product line in a gift-card purchase, from product code and prices to quantity,
 * sale type, order source, batch id and unit. Defaults give a new line a sale type and a unit, and
 * toString prints every instance field for logging.
 */
package cc.mirifen.mall.entity.prepay;

import cc.mirifen.common.enums.trade.SalesTypeEnum;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 购买礼品卡实体
 */
public class BuyPrepayCardDetailVo implements Serializable {
    /**
     * Fixed stream id; if it changes, streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1607024355L;

    /****
     * 商品编码
     */
    private String bindCode;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 商品单价
     */
    private BigDecimal promotionPrice;
    /**
     * 商品原价
     */
    private BigDecimal originPrice;
    /**
     * 数量
     */
    private int quantity;
    /**
     * 销售类型
     */
    private int saleType = SalesTypeEnum.SALES_PROMOTION.getValue();
    /**
     * 礼品卡分类取值领导卡的类型
     */
    private Integer orderSource;
    /**
     * 商品批次号
     */
    private String promotionId;
    /**
     * 单位
     */
    private String unit = "箱";


    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(BigDecimal promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    /**
     * The field is a primitive int, so a line that was never given a quantity reports 0, not null.
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Starts as the literal unit assigned at construction; setUnit replaces it, and a null unit is
     * accepted and later prints as unit='null'.
     */
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Defaults to the value of SalesTypeEnum.SALES_PROMOTION, read when the object is built; a
     * caller must use setSaleType for any other kind of sale.
     */
    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    /**
     * Unlike quantity and saleType, this is boxed, so it is null until a caller sets it.
     */
    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * Strings are quoted and numbers are not, and nulls print as null; a fresh object shows
     * quantity=0 and orderSource=null.
     */
    @Override
    public String toString() {
        return "BuyPrepayCardDetailVo{" +
                "bindCode='" + bindCode + '\'' +
                ", productName='" + productName + '\'' +
                ", promotionPrice=" + promotionPrice +
                ", originPrice=" + originPrice +
                ", quantity=" + quantity +
                ", saleType=" + saleType +
                ", orderSource=" + orderSource +
                ", promotionId='" + promotionId + '\'' +
                ", unit='" + unit + '\'' +
                '}';
    }

}
