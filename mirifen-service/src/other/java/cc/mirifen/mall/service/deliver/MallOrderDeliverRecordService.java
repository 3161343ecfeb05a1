/*
 * Looks up and refreshes delivery route records for mall orders. Lookups go through a 60-second
 * read-through cache keyed by order number. Orders picked up before a fixed cutoff date are read
 * from stored records in the database. Later orders are fetched live through the route-info
 * invoker. A batch method asks the same invoker for route info on every order that is currently
 * delivering.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.apiinvoke.mall.OrderDeliverdInvoke;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.deliver.MallOrderDeliverRecordMapper;
import cc.mirifen.mall.entity.deliver.OrderDeliverRecordVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.iservice.deliver.DeliverRouteInterface;
import cc.mirifen.mall.iservice.deliver.MallOrderDeliverRecordInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.util.JsonUtil;

@Service
public class MallOrderDeliverRecordService extends BaseService implements MallOrderDeliverRecordInterface {
    @Autowired private MallOrderDeliverRecordMapper orderDeliverRecordMapper;
    @Autowired private DeliverRouteInterface deliverRouteInterface;
    @Autowired private MallOrderInterface orderInterface;
    @Autowired private OrderDeliverdInvoke orderDeliverdInvoke;

    @Override
    @ReadThroughSingleCache(namespace = "MallOrderDeliverRecordService.getDeliverRecordList", expiration = 60)
    public List<OrderDeliverRecordVo> getDeliverRecordList(@ParameterValueKeyProvider String orderNo) {
        MallOrderEntity orderEntity = orderInterface.getmallOrder(orderNo);
        if(orderEntity == null)
            return new ArrayList<OrderDeliverRecordVo>();

        // Orders picked up before the cutoff keep their routes in the local table; all later
        // orders are answered by the remote route service instead.
        if(orderEntity.getPickupTime().before(DateUtils.getDateFromString("2019-03-11"))) {
            List<OrderDeliverRecordVo> orderDeliverRecordVos =  orderDeliverRecordMapper.getDeliverRecordList(orderNo);
            if (orderDeliverRecordVos != null) {
                // reversed() applies to the whole chain, so newest push time comes first, and
                // equal push times put the higher record id first; e.g. ids 3 and 5 at the same
                // time give 5 then 3.
                orderDeliverRecordVos.sort(Comparator.comparing(OrderDeliverRecordVo::getPushTime)
                        .thenComparing(OrderDeliverRecordVo::getOrderdeliverRecordId).reversed());
            }
            return orderDeliverRecordVos;
        }
        else {
            // The unchecked cast assumes the invoker's value holds a list of route records for
            // this order.
            return (List<OrderDeliverRecordVo>) orderDeliverdInvoke.getRouteInfo(orderNo).getValue();
        }
    }

    @Override
    public BaseJsonVo pullOrderRouteInfo()
    {
        List<MallOrderEntity> orderEntities = orderInterface.getDeliveringOrder();
        // Each delivering order gets a route query, and the reply is only written to the log; this
        // method reports success regardless of the individual results.
        for (MallOrderEntity o: orderEntities) {
            logger.info("开始批量拉取订单路由信息，订单号：" + o.getOrderNo() +",物流单号：" +o.getWaybillNo());
            BaseJsonVo js = orderDeliverdInvoke.getRouteInfo(o.getOrderNo());
            logger.info("结束批量拉取订单路由信息，订单号：" + o.getOrderNo() +",物流单号：" +o.getWaybillNo()+",Result:"+JsonUtil.toJSONString(js));
        }

        return BaseJsonVo.success("");
    }
}
