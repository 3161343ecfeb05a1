/*
 * Declares a product price service keyed by Integer, adding a lookup by product code, customer
 * type and price type.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.sales.MallProductPriceEntity;

public interface MallProductPriceInterface extends BaseInterface<MallProductPriceEntity, Integer> {
    MallProductPriceEntity getByProductId(String productCode, Integer customerType, Integer priceType);
}
