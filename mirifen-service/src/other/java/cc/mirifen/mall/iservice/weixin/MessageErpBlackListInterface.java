/*
 * Service contract for MessageErpBlackListEntity keyed by Integer, plus a count of phones of a
 * given type.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.MessageErpBlackListEntity;

public interface MessageErpBlackListInterface extends BaseInterface<MessageErpBlackListEntity,Integer>{
    /**
     * The phones arrive as one String, not as a list.
     */
    Integer getPhoneCount(String phones,Integer type);
}
