/*
 * Spring service for order shipment item entities, typed on BaseService with Integer keys; it
 * declares no methods of its own.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderShipmentItemMapper;
import cc.mirifen.mall.entity.trade.MallOrderShipmentItemEntity;
import cc.mirifen.mall.iservice.trade.MallOrderShipmentItemInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/*
* 订单发货单Service
* */
@Service
public class MallOrderShipmentItemService extends BaseService<MallOrderShipmentItemEntity, Integer> implements MallOrderShipmentItemInterface{

    @Resource
    private MallOrderShipmentItemMapper mallOrderShipmentItemMapper;
    
}
