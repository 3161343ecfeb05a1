/*
 * Service contract for MessageBlackListEntity keyed by Integer. It adds a raw PageInfo listing
 * that takes page number, page size and a filter entity.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.MessageBlackListEntity;

import com.github.pagehelper.PageInfo;

public interface  MessageBlackListInterface extends BaseInterface<MessageBlackListEntity, Integer> {

    /**
     * 列表
     * @param pn
     * @param ps
     * @param mbl
     * @return
     */
    PageInfo list(Integer pn, Integer ps, MessageBlackListEntity mbl);

    /**
     * The save reports its outcome through a BaseJsonVo rather than a boolean.
     */
    BaseJsonVo save(MessageBlackListEntity messageBlackListEntity);
}
