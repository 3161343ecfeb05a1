/*
 * Declares how delivery is worked out through the ERP for one cart, address and warehouse, and how
 * front-warehouse products and cart stock are read by ERP warehouse id, with results as DeliverVo,
 * String or BaseJsonVo.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerAddressVo;
import cc.mirifen.mall.entity.deliver.DeliverVo;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.shoppingcart.MallShoppingcartVO;

import java.util.List;

public interface DeliverNewErpInterface {
	/**
	 * Unlike getDeliverByErpThr, this takes an extra int type and returns a structured DeliverVo
	 * instead of a String.
	 */
	public cc.mirifen.mall.entity.deliver.DeliverVo getDeliverByErp(MallShoppingcartVO list, CustomerAddressVo address,
                                                                   String warehouseId, int paymentType,
                                                                   int type);

	public String getDeliverByErpThr(MallShoppingcartVO list, CustomerAddressVo address,
                                                                   String warehouseId, int paymentType);

	/**
	 * 获取前置不显示库存的商品
	 * @return
	 */
	public BaseJsonVo getPrepositionProducts(String erpWarehouseId);

	/**
	 * 获取购物车商品的前置仓库存
	 * @return
	 */
	public BaseJsonVo getPrepositionCartProductsStock(String erpWarehouseId, List<MallProductVO> products);
}
