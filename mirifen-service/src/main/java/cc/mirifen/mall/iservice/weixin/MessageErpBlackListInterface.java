/*
 * Checks a mobile number against the ERP message blacklist, keyed by Integer.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.MessageErpBlackListEntity;

public interface MessageErpBlackListInterface extends BaseInterface<MessageErpBlackListEntity, Integer> {
    /**
     * Returns a boxed Boolean, so the result may be null.
     */
    Boolean filter(String type, String mobile);
}
