/*
 * Service contract that saves one product price entity and lists prices matching an example
 * entity, both answering with a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallProductPriceEntity;

public interface MallProductPriceInterface {
	BaseJsonVo saveProductPrice(MallProductPriceEntity mallProductPriceEntities);

	BaseJsonVo getProductPriceList(MallProductPriceEntity mallProductPriceEntity);
}
