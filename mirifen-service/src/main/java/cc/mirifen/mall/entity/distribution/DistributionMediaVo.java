/*
 * Adds an activeNo, an item description and a readable label for the inherited pathType code to
 * DistributionMediaEntity.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

public class DistributionMediaVo extends DistributionMediaEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activeNo;
    private String itemDesc;
    /**
     * Not computed from getPathType(). It stays null until a caller sets it.
     */
    private String pathTypeName;

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getPathTypeName() {
        return pathTypeName;
    }

    public void setPathTypeName(String pathTypeName) {
        this.pathTypeName = pathTypeName;
    }
}
