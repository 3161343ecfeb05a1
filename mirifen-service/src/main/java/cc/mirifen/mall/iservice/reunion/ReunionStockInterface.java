package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionStockEntity;

/**
 * 社群拼团团购 /库存表(MallReunionStock)表服务接口
 */
public interface ReunionStockInterface extends BaseInterface<ReunionStockEntity,Integer> {

    /**
     * 还库存
     * @param stockEntity
     * @return
     */
    int retunrStock(ReunionStockEntity stockEntity);

    /**
     * 减库存
     * @param stockEntity
     * @return
     */
    int reduceStock(ReunionStockEntity stockEntity);
}
