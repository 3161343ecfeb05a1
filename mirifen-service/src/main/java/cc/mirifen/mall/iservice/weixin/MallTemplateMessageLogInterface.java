/*
 * Adds nothing to the base interface beyond typing it to template message logs with String keys.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageLogEntity;

public interface MallTemplateMessageLogInterface extends BaseInterface<MallTemplateMessageLogEntity, String> {
}
