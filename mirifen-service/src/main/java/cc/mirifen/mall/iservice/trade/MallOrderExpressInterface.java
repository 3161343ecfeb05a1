/*
 * Declares saving an express entity with a BaseJsonVo reply, and fetching a single express entity
 * by merchant code plus package code.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderExpressEntity;

public interface MallOrderExpressInterface {
    public BaseJsonVo saveExpress(MallOrderExpressEntity entity);

    public MallOrderExpressEntity getExpressEntity(String merchantCode, String packageCode);
}
