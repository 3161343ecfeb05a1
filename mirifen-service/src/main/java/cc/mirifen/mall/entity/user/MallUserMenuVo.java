/*
 * Single menu entry describing a parent resource by id, name, icon and display order.
 * MallUserMenuRsVo holds a list of these alongside its own parent fields of the same names.
 */
package cc.mirifen.mall.entity.user;

import java.io.Serializable;

public class MallUserMenuVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String parentResourceIcon;
    private String parentResourceName;
    /**
     * Null when not set, so sorting by this field needs a rule for null.
     */
    private Integer parentResourceOrder;
    /**
     * Long, the same type as parentResourceId in MallUserMenuRsVo, so values can be copied across
     * without conversion.
     */
    private Long parentResourceId;

    public String getParentResourceIcon() {
        return parentResourceIcon;
    }

    public void setParentResourceIcon(String parentResourceIcon) {
        this.parentResourceIcon = parentResourceIcon;
    }

    public String getParentResourceName() {
        return parentResourceName;
    }

    public void setParentResourceName(String parentResourceName) {
        this.parentResourceName = parentResourceName;
    }

    public Integer getParentResourceOrder() {
        return parentResourceOrder;
    }

    public void setParentResourceOrder(Integer parentResourceOrder) {
        this.parentResourceOrder = parentResourceOrder;
    }

    public Long getParentResourceId() {
        return parentResourceId;
    }

    public void setParentResourceId(Long parentResourceId) {
        this.parentResourceId = parentResourceId;
    }
}
