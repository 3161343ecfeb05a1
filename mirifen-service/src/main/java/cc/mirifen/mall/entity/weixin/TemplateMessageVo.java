/*
 * Extends TemplateMessageEntity with the platform group name and the platform name, so one result
 * object can show both names next to the entity's own fields.
 */
package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

public class TemplateMessageVo extends TemplateMessageEntity implements Serializable {
    /**
     * 平台组名
     */
    private String platformGroupName;
    /**
     * 平台名称
     */
    private String platformName;

    public String getPlatformGroupName() {
        return platformGroupName;
    }

    public void setPlatformGroupName(String platformGroupName) {
        this.platformGroupName = platformGroupName;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
