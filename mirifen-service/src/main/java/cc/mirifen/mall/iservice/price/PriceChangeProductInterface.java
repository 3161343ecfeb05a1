package cc.mirifen.mall.iservice.price;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.price.PriceChangeProductEntity;

/**
 * 产品的价格变更申请单的产品
 */
public interface PriceChangeProductInterface extends BaseInterface<PriceChangeProductEntity, Integer> {

}
