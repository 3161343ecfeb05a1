/*
 * Pairs a product id with an integer activeNum; unlike the neighbouring holders, it is not
 * Serializable.
 */
package cc.mirifen.mall.entity.trade;

public class MallOrderMainActiveVo {
    private String productId;
    /**
     * activeNum reads 0 until set.
     */
    private int activeNum;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getActiveNum() {
        return activeNum;
    }

    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
    }
}
