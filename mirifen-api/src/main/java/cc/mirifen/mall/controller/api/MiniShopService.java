/*
 * Registers the mini-shop operations as a REST bean named miniShopApiService, so callers of
 * MiniShopApi reach the mall's mini-shop service for order dispatch, order receipt and the
 * logistics list.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.trade.MallMiniShopInterface;
import cc.mirifen.mallapi.api.MiniShopApi;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Adapter exposing MiniShopApi. Every method forwards to MallMiniShopInterface and returns its
 * response unchanged, so all behavior lives there.
 */
@RestController("miniShopApiService")
public class MiniShopService implements MiniShopApi
{
	@Autowired
	MallMiniShopInterface mallMiniShopInterface;

	@Override
	public BaseJsonVo orderSend(String orderMainNo) {
		return mallMiniShopInterface.orderSend(orderMainNo);
	}

	/**
	 * Takes a sub-order number rather than a main order number, unlike orderSend.
	 */
	@Override
	public BaseJsonVo orderSendByOrderNo(String orderNo)
	{
		return mallMiniShopInterface.orderSendByOrderNo(orderNo);
	}


	@Override
	public BaseJsonVo orderRecieve(String orderMainNo) {
		return mallMiniShopInterface.orderRecieve(orderMainNo);
	}

	@Override
	public BaseJsonVo getLogisticsList() {
		return mallMiniShopInterface.getLogisticsList();
	}
}
