/*
 * Menu group made of one parent resource's id, name, icon and order, together with the list of
 * entries under it. The setter stores the given list reference itself, so later changes the caller
 * makes to that list show through getMenu_list.
 */
package cc.mirifen.mall.entity.user;

import java.io.Serializable;
import java.util.List;

public class MallUserMenuRsVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set. Under JavaBeans naming, getMenu_list and setMenu_list expose a property
     * named menu_list.
     */
    private List<MallUserMenuVo> menu_list;
    /**
     * Boxed, so any code that orders groups must treat a null order explicitly.
     */
    private Integer parentResourceOrder;
    private String parentResourceIcon;
    private Long parentResourceId;
    private String parentResourceName;

    public List<MallUserMenuVo> getMenu_list() {
        return menu_list;
    }

    public void setMenu_list(List<MallUserMenuVo> menu_list) {
        this.menu_list = menu_list;
    }

    public Integer getParentResourceOrder() {
        return parentResourceOrder;
    }

    public void setParentResourceOrder(Integer parentResourceOrder) {
        this.parentResourceOrder = parentResourceOrder;
    }

    public String getParentResourceIcon() {
        return parentResourceIcon;
    }

    public void setParentResourceIcon(String parentResourceIcon) {
        this.parentResourceIcon = parentResourceIcon;
    }

    public Long getParentResourceId() {
        return parentResourceId;
    }

    public void setParentResourceId(Long parentResourceId) {
        this.parentResourceId = parentResourceId;
    }

    public String getParentResourceName() {
        return parentResourceName;
    }

    public void setParentResourceName(String parentResourceName) {
        this.parentResourceName = parentResourceName;
    }
}
