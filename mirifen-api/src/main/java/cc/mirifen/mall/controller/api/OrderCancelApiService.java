/*
 * Delegates a batch order cancel to the trade service and replies with a fixed success message.
 */
package cc.mirifen.mall.controller.api;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
import cc.mirifen.mallapi.api.OrderCancelApi;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OrderCancelApiService implements OrderCancelApi {

	@Autowired
	private MallTradeInterface tradeInterface;

	/**
	 * Reports success whatever the batch cancel did, unless it throws.
	 */
	@Override
	public BaseJsonVo<String> batchCancelOrder() {
		// No arguments are passed, so the trade service alone decides which orders get cancelled.
		tradeInterface.batchCancelOrder();
		return BaseJsonVo.success("接口调用完成");
	}
}
