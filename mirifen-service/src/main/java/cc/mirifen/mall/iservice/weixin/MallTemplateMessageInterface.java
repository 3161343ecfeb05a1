/*
 * Service contract for MallTemplateMessageEntity keyed by Integer; it adds nothing to
 * BaseInterface.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageEntity;

public interface MallTemplateMessageInterface  extends BaseInterface<MallTemplateMessageEntity, Integer> {

 
}
