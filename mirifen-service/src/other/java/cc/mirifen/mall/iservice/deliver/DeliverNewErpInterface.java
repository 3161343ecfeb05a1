/*
 * Contract for delivery and stock queries where all three methods take an erpMarketCode string in
 * place of the prepositionId used elsewhere, and the cart stock check also takes the product list
 * to test. getDeliverByErp additionally takes the cart, address, cuType and salesType and returns
 * a DeliverVo, while both stock queries return a BaseJsonVo.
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
	 * 获取可配送的配送方式,推送的是商家配送
	 * @param erpMarketCode
	 * @param cuType
	 * @return
	 */
	public DeliverVo getDeliverByErp(MallShoppingcartVO cartVo, CustomerAddressVo address, String erpMarketCode, int cuType, int salesType);

	/**
	 * 从k3获取某个区的所有商品（库里）
	 * @param erpMarketCode
	 * @return
	 */
	public BaseJsonVo getPrepositionProducts(String erpMarketCode);
	
	/**
	 * 过k3验证--所有商品
	 * @param erpMarketCode
	 * @return
	 */
	public BaseJsonVo getPrepositionCartProductsStock(String erpMarketCode, List<MallProductVO> productList);
}
