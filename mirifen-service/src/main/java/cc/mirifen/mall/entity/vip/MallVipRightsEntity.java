/*
 * Serializable record of one right attached to a level in a platform group, with a type, a data
 * payload, a holder flag and a status. All values are stored as given.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;

public class MallVipRightsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String rightData;
    /**
     * hasRight is a String rather than a boolean, so checks on it are text comparisons and must
     * handle null.
     */
    private String hasRight;
    private Integer level;
    /**
     * status is a String here, while MallUserEntity and MallVipTimeEntity keep status as an
     * Integer, so shared status handling must convert.
     */
    private String status;
    /**
     * rightId and id are two separate Strings, and the setters do nothing to keep them related.
     */
    private String rightId;
    private String id;
    private String rightType;
    private Integer platformGroupId;

    public String getRightData() {
        return rightData;
    }

    public void setRightData(String rightData) {
        this.rightData = rightData;
    }

    public String getHasRight() {
        return hasRight;
    }

    public void setHasRight(String hasRight) {
        this.hasRight = hasRight;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRightId() {
        return rightId;
    }

    public void setRightId(String rightId) {
        this.rightId = rightId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRightType() {
        return rightType;
    }

    public void setRightType(String rightType) {
        this.rightType = rightType;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }
}
