/*
 * Display model for one purchasable membership option. It carries the type code and name, a
 * purchase description, the amount actually charged beside an original amount, and the linked
 * rights. It only carries data and, unlike the entity classes here, is not Serializable.
 */
package cc.mirifen.mall.entity.vip;

import java.math.BigDecimal;
import java.util.List;

public class PayVipType {
    /** 会员类型描述*/
    private String      vipTypeName;
    /** 会员类型标识*/
    private Integer     vipType;
    /** 会员购买描述*/
    private String      getVipTypeDesc;
    /** 会员购买实际金额*/
    private BigDecimal  price;
    /**
     * Held alongside price so both amounts can be shown together; nothing here enforces any
     * ordering between the two values.
     */
    private BigDecimal originalPrice;
    /** 会员关联权益*/
    private List<MallVipRightsEntity> rightsList;

    public String getVipTypeName() {
        return vipTypeName;
    }

    public void setVipTypeName(String vipTypeName) {
        this.vipTypeName = vipTypeName;
    }

    public Integer getVipType() {
        return vipType;
    }

    public void setVipType(Integer vipType) {
        this.vipType = vipType;
    }

    /**
     * The field itself is named getVipTypeDesc, so the accessor doubles the prefix and bean-based
     * mapping exposes the property as getVipTypeDesc.
     */
    public String getGetVipTypeDesc() {
        return getVipTypeDesc;
    }

    public void setGetVipTypeDesc(String getVipTypeDesc) {
        this.getVipTypeDesc = getVipTypeDesc;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public List<MallVipRightsEntity> getRightsList() {
        return rightsList;
    }

    public void setRightsList(List<MallVipRightsEntity> rightsList) {
        this.rightsList = rightsList;
    }

    @Override
    public String toString() {
        // rightsList is appended through the list's own toString, so output length grows with the
        // number of rights, and a null list prints as null.
        return "PayVipType{" +
            "vipTypeName='" + vipTypeName + '\'' +
            ", vipType=" + vipType +
            ", getVipTypeDesc='" + getVipTypeDesc + '\'' +
            ", price=" + price +
            ", originalPrice=" + originalPrice +
            ", rightsList=" + rightsList +
            '}';
    }
}
