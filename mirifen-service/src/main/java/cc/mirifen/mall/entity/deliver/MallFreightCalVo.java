/*
 * Serializable bundle of request values: a BigDecimal amount, a deliver id, a platform group id, a
 * bind code, a city id, product and promotion ids, an Integer order source and a group id, all set
 * and read without checks.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.math.BigDecimal;

public class MallFreightCalVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deliverId;
    /**
     * amount is a BigDecimal; 10.0 and 10.00 differ under equals but compareTo returns 0, so use
     * compareTo for amount comparisons.
     */
    private BigDecimal amount;
    /**
     * platFormGroupId is an Integer like platformGroupId in the freight entities, but its property
     * name differs in case, so bean-copy tools that match names exactly will not pair them.
     */
    private Integer platFormGroupId;
    private String bindCode;
    /**
     * cityId is a String here, while MallCityEntity and MallAreaEntity hold Integer city ids.
     */
    private String cityId;
    private String gorupId;
    private Integer orderSource;
    private String productId;
    private String promotionId;

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getPlatFormGroupId() {
        return platFormGroupId;
    }

    public void setPlatFormGroupId(Integer platFormGroupId) {
        this.platFormGroupId = platFormGroupId;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getGorupId() {
        return gorupId;
    }

    public void setGorupId(String gorupId) {
        this.gorupId = gorupId;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }
}
