/*
 * Serializable pair of a bar code and a quantity, read and written through plain accessors.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Order free product VO.
 */
public class OrderFreeProductVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String barCode;
    /**
     * Boxed, so quantity is null until set, and unboxing a null into an int throws a
     * NullPointerException.
     */
    private Integer quantity;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

}
