/*
 * Bundles the inputs of a freight lookup into one serializable object: city, order amount,
 * quantity, deliverer id, platform id and order source.
 */
package cc.mirifen.mall.entity.deliver;

import java.io.Serializable;
import java.math.BigDecimal;

public class DeliverFreightVo implements Serializable {
    private int cityId;
    /**
     * This field and deliverId are the only object fields, so they alone stay null until set; the
     * int fields default to 0.
     */
    private BigDecimal amount;
    private int quantity;
    private String deliverId;
    private int platFormId;
    private int orderSource;
    private static final long serialVersionUID = 1L;

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public int getCityId() {
        return cityId;
    }

    /**
     * Getter-based binding names this property platFormId, with the capital F, matching the field.
     */
    public int getPlatFormId() {
        return platFormId;
    }

    public void setPlatFormId(int platFormId) {
        this.platFormId = platFormId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getDeliverId() {
        return deliverId;
    }

    public void setDeliverId(String deliverId) {
        this.deliverId = deliverId;
    }
}
