/*
 * Carries one swap product by adding a type code and type name to the fields inherited from
 * ReunionProductVO. The type fields repeat the pair held by SwapReunionProductTypeVO, so a product
 * still shows its category when read outside a grouped list. There is no logic beyond getters,
 * setters and toString.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;

/**
 *
 * 兑换商品信息Vo
 *
 */
public class SwapReunionProductVO extends ReunionProductVO implements Serializable {

    /** 商品类型 */
    private Integer swapProductType;
    /** 商品类型名称 */
    private String productTypeName;

    /**
     * Shares its value with SwapReunionProductTypeVO; keep it stable so that serialized products
     * still deserialize.
     */
    private static final long serialVersionUID = 1607024355L;

    public Integer getSwapProductType() {
        return swapProductType;
    }

    public void setSwapProductType(Integer swapProductType) {
        this.swapProductType = swapProductType;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    @Override
    public String toString() {
        // Reads the inherited fields productId through desc directly rather than through getters.
        // Renaming or hiding any of them in ReunionProductVO stops this method from compiling.
        return "SwapReunionProductVO{" +
                "swapProductType='" + swapProductType + '\'' +
                ", productTypeName='" + productTypeName + '\'' +
                ", productId=" + productId +
                ", swapProductId='" + swapProductId + '\'' +
                ", productType=" + productType +
                ", proPicId='" + proPicId + '\'' +
                ", productName='" + productName + '\'' +
                ", productPic='" + productPic + '\'' +
                ", lovePrice=" + lovePrice +
                ", maxLimit=" + maxLimit +
                ", minLimit=" + minLimit +
                ", orderCount=" + orderCount +
                ", unit='" + unit + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
