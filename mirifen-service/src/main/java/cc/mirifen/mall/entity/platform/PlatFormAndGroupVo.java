/*
 * Carries the PlatFormEntity fields it inherits plus a group name, group description and group
 * status, all as one serializable object. It has plain getters and setters and no logic of its
 * own.
 */
package cc.mirifen.mall.entity.platform;

import java.io.Serializable;

public class PlatFormAndGroupVo extends PlatFormEntity implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * 平台名称
     */
    private String platformGroupName;
    /**
     * 平台描述
     */
    private String platformGroupDesc;
    /**
     * 平台状态 0-正常 1-注销
     */
    private Integer groupStatus;

    /**
     * Static accessor that returns the fixed serialVersionUID constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getPlatformGroupName() {
        return platformGroupName;
    }

    public void setPlatformGroupName(String platformGroupName) {
        this.platformGroupName = platformGroupName;
    }

    public String getPlatformGroupDesc() {
        return platformGroupDesc;
    }

    public void setPlatformGroupDesc(String platformGroupDesc) {
        this.platformGroupDesc = platformGroupDesc;
    }

    /**
     * The status is boxed, so it stays null until set, and nothing here checks that it holds one
     * of the listed codes.
     */
    public Integer getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(Integer groupStatus) {
        this.groupStatus = groupStatus;
    }
}
