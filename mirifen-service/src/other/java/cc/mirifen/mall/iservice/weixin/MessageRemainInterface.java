/*
 * Service contract for MessageRemainEntity keyed by Integer. It adds a paged date query filtered
 * by an entity, an int type and a day count, and a push-status update.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.MessageRemainEntity;

import com.github.pagehelper.PageInfo;

public interface MessageRemainInterface extends BaseInterface<MessageRemainEntity,Integer> {
    PageInfo<MessageRemainEntity> getDateList(MessageRemainEntity messageRemainEntity, int type, int day);

    /**
     * The update returns a boxed Integer, which callers should check before unboxing.
     */
    Integer setPushStatus(MessageRemainEntity messageRemainEntity);
}
