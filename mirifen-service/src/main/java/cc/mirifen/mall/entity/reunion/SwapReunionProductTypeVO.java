/*
 * Groups swap products under one category: a numeric type code and its display name travel with
 * the list of SwapReunionProductVO entries of that type. The class is Serializable, so the whole
 * list is serialized with it. toString prints the nested list through each element's own toString.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;
import java.util.List;

/**
 * 兑换商品分类Vo
 */
public class SwapReunionProductTypeVO implements Serializable {

    /** 兑换商品类型 */
    private Integer swapProductType;
    /** 商品类型名称 **/
    private String productTypeName;
    /** 兑换商品分类列表 */
    private List<SwapReunionProductVO> list;

    /**
     * Same literal as in SwapReunionProductVO and MallFreeRuleEntity; changing it makes instances
     * serialized under the old value fail to deserialize.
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object. The field has no initializer, so it stays null until setList is called.
     */
    public List<SwapReunionProductVO> getList() {
        return list;
    }

    public void setList(List<SwapReunionProductVO> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "SwapReunionProductTypeVO{" +
                "swapProductType=" + swapProductType +
                ", productTypeName='" + productTypeName + '\'' +
                ", list=" + list +
                '}';
    }
}
