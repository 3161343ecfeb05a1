/*
 * Declares one list query whose criteria argument is itself a sale-recommend entity.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.mall.entity.sales.MallSaleRecommendEntity;

import java.util.List;

public interface MallSaleRecommendInterface {
    List<MallSaleRecommendEntity> getList(MallSaleRecommendEntity mallSaleRecommendEntity);
}
