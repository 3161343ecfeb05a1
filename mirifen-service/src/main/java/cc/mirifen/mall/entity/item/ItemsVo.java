/*
 * Bundles, for one entry, a product, group, promotion and active view object with a product name
 * and two int codes, any of which may be left unset. Setters store references as given. There is
 * no equals or hashCode override, so comparison is by identity.
 */
package cc.mirifen.mall.entity.item;

import cc.mirifen.active.entity.active.IndexActiveVo;
import cc.mirifen.mall.entity.sales.MallIndexGroupVo;
import cc.mirifen.mall.entity.sales.MallIndexProductVo;
import cc.mirifen.mall.entity.sales.MallIndexPromotionVo;

import java.io.Serializable;

public class ItemsVo implements Serializable{

    private static final long serialVersionUID = 1L;
    private MallIndexProductVo productVo;

    private MallIndexGroupVo groupVo;

    private MallIndexPromotionVo promotionVo;
    
    private IndexActiveVo indexActiveVo;
    
    private String productName;

    /**
     * A primitive int, unlike the Integer fields of the entity classes, so an unset itemType reads
     * as 0 rather than null. Passing a null Integer to the setter would fail on unboxing.
     */
    private int itemType;

    /**
     * Also a primitive, so it reads as 0 when never set.
     */
    private int moduleId;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public MallIndexProductVo getProductVo() {
        return productVo;
    }

    public void setProductVo(MallIndexProductVo productVo) {
        this.productVo = productVo;
    }

    public MallIndexGroupVo getGroupVo() {
        return groupVo;
    }

    public void setGroupVo(MallIndexGroupVo groupVo) {
        this.groupVo = groupVo;
    }

    public MallIndexPromotionVo getPromotionVo() {
        return promotionVo;
    }

    public void setPromotionVo(MallIndexPromotionVo promotionVo) {
        this.promotionVo = promotionVo;
    }

	public IndexActiveVo getIndexActiveVo() {
		return indexActiveVo;
	}

	public void setIndexActiveVo(IndexActiveVo indexActiveVo) {
		this.indexActiveVo = indexActiveVo;
	}
}
