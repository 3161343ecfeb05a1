/*
 * Carries a product id, a quantity and a product type, with no validation, so a zero or negative
 * num is stored as given.
 */
package cc.mirifen.active.entity.collage;

import java.io.Serializable;

/**
 * 拼单商品
 */
public class CollageProductVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Named productId here, while CollageProductEntity spells its field productid.
     */
    private String productId;
    private Integer num;
    private Integer productType;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }
}
