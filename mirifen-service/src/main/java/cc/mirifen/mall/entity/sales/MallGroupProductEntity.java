/*
 * Serializable row with a group id and name, a product id and name, a count and a BigDecimal
 * price.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Mall group product entity.
 */
public class MallGroupProductEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String proId;
    /**
     * Boxed count, null until set; MallGroupProductVo has a proCount field of type String, so
     * copying between them needs a conversion such as Integer.valueOf, which throws on non-numeric
     * text.
     */
    private Integer proCount;
    /**
     * BigDecimal keeps the scale it was given, so 5.50 stays 5.50.
     */
    private BigDecimal proPrice;
    private String groupId;
    private String groupName;
    private String proName;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public Integer getProCount() {
        return proCount;
    }

    public void setProCount(Integer proCount) {
        this.proCount = proCount;
    }

    public BigDecimal getProPrice() {
        return proPrice;
    }

    public void setProPrice(BigDecimal proPrice) {
        this.proPrice = proPrice;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

}
