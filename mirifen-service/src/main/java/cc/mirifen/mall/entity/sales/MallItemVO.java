/*
 * Extends the product group entity with lists of product, group and promotion view objects, one
 * item holding all three.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallItemVO extends MallProductGroupEntity implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Each list starts empty, so its getter returns a non-null list until a setter replaces it;
     * setters store the given list as is, including null.
     */
    private List<MallProductVO> productVOList = new ArrayList<>();

    private List<MallGroupVO> groupVOList = new ArrayList<>();

    private List<MallPromotionVO> promotionVOList = new ArrayList<>();

    public List<MallProductVO> getProductVOList() {
        return productVOList;
    }

    public void setProductVOList(List<MallProductVO> productVOList) {
        this.productVOList = productVOList;
    }

    public List<MallGroupVO> getGroupVOList() {
        return groupVOList;
    }

    public void setGroupVOList(List<MallGroupVO> groupVOList) {
        this.groupVOList = groupVOList;
    }

    public List<MallPromotionVO> getPromotionVOList() {
        return promotionVOList;
    }

    public void setPromotionVOList(List<MallPromotionVO> promotionVOList) {
        this.promotionVOList = promotionVOList;
    }

    @Override
    public String toString() {
        // Prints only the three lists, not the fields inherited from MallProductGroupEntity.
        return "MallItemVO{" +
                "productVOList=" + productVOList +
                ", groupVOList=" + groupVOList +
                ", promotionVOList=" + promotionVOList +
                '}';
    }
}
