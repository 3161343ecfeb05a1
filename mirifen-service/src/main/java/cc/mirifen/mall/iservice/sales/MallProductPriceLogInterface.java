/*
 * Binds the shared base interface to MallProductPriceLogEntity with Integer keys, adding nothing.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.sales.MallProductPriceLogEntity;

public interface MallProductPriceLogInterface extends BaseInterface<MallProductPriceLogEntity, java.lang.Integer> {
}
