/*
 * Serializable bean that extends PageForm and adds three plain fields, a customer id, an order
 * source and a card id, with unchecked getters and setters.
 */
package cc.mirifen.mall.entity.prepay;

import cc.mirifen.framework.common.utils.page.PageForm;
import java.io.Serializable;

/**
 * Prepay card query vo.
 */
public class PrepayCardQueryVo extends PageForm implements Serializable {

    /**
     * If PageForm is not itself Serializable, its fields are not written when this object is
     * serialized, and PageForm then needs an accessible no-argument constructor for
     * deserialization.
     */
    private static final long serialVersionUID = 1L;

    private String customerId;
    private Integer orderSource;
    private String cardId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(Integer orderSource) {
        this.orderSource = orderSource;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

}
