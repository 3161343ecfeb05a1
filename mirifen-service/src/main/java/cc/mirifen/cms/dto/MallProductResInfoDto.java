/*
 * Carries a group id, a promotion name and a product count as plain properties that stay null
 * until set.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;

/**
 * Product of a promotion group returned to the cms.
 */
public class MallProductResInfoDto implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * groupId is a String here, unlike the Integer group ids of the query DTOs.
     */
    private String groupId;
    private String promotionName;
    /**
     * proNum is a boxed Integer, so null means unset rather than zero.
     */
    private Integer proNum;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public Integer getProNum() {
        return proNum;
    }

    public void setProNum(Integer proNum) {
        this.proNum = proNum;
    }
}
