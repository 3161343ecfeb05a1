package cc.mirifen.mall.iservice.price;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.price.PriceChangeEntity;

/**
 * 产品的价格变更申请单
 */
public interface PriceChangeInterface extends BaseInterface<PriceChangeEntity, Integer> {
	// 获得最后一个价格变动级别
	String getLastPriceLevel();

	// 调整产品价格
	BaseJsonVo changePrice(String priceLevel, String productId);
}
