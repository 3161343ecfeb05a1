/*
 * Adds paging and push status updates to message-remain entities keyed by Integer.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.MessageRemainEntity;

import com.github.pagehelper.PageInfo;

public interface MessageRemainInterface extends BaseInterface<MessageRemainEntity, Integer> {

    /**
     * Pages with the PageHelper library, returning a PageInfo for currentPage and pageSize.
     */
    PageInfo<MessageRemainEntity> getDateList(MessageRemainEntity messageRemainEntity, int currentPage, int pageSize);

    Integer setPushStatus(MessageRemainEntity messageRemainEntity);
}
