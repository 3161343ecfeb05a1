/*
 * Registers a Spring service for order-update-history product entities keyed by Integer, where
 * every operation comes from the generic BaseService typed with that entity and key, and the class
 * declares no methods of its own.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderUpdateHistoryProductMapper;
import cc.mirifen.mall.entity.trade.MallOrderUpdateHistoryProductEntity;
import cc.mirifen.mall.iservice.trade.MallOrderUpdateHistoryProductInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MallOrderUpdateHistoryProductService extends BaseService<MallOrderUpdateHistoryProductEntity, Integer> implements MallOrderUpdateHistoryProductInterface {
	@Resource
	private MallOrderUpdateHistoryProductMapper mallOrderUpdateHistoryProductMapper;
	
}
