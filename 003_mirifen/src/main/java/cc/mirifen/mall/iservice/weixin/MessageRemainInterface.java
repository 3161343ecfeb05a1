package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.MessageRemainEntity;

/**
 * Entity service for MessageRemainEntity keyed by Integer. The delete-all and batch insert live in
 * MallMessageRemainInterface.
 */
public interface MessageRemainInterface extends BaseInterface<MessageRemainEntity, Integer> {
}
