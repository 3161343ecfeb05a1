/*
 * Declares one operation that saves an order log from a MallOrderEntitiesVo and answers with a
 * BaseJsonVo.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderEntitiesVo;

public interface MallOrderLogCacheInterface {
    public BaseJsonVo saveOrderLog(MallOrderEntitiesVo vo);
}
