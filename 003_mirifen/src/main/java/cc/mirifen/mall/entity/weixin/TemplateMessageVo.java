package cc.mirifen.mall.entity.weixin;

import java.io.Serializable;

/**
 * The template message entity plus the names of its platform group and platform.
 */
public class TemplateMessageVo extends TemplateMessageEntity implements Serializable {
    /**
     * 平台组名
     */
    private String platformGroupName;
    /**
     * 平台名称
     */
    private String platformName;
}
