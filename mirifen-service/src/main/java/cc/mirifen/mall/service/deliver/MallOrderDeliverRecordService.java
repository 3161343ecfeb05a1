/*
 * Serves delivery tracking for mall orders: one path reads the delivery events of a single order,
 * the other triggers route pulls for every order still in delivery. The read path loads the order
 * first and uses its pickup time to choose between stored records and the live route service, with
 * results cached per order number. The pull path walks the delivering orders one at a time and
 * calls the remote route invoke for each, only logging what comes back.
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
    @Autowired
    private MallOrderDeliverRecordMapper orderDeliverRecordMapper;
    @Autowired
    private DeliverRouteInterface deliverRouteInterface;
    @Autowired
    private MallOrderInterface orderInterface;
    @Autowired
    private OrderDeliverdInvoke orderDeliverdInvoke;

    /**
     * Results are cached under the order number for 60 seconds, so a route change can take up to a
     * minute to appear, and the empty list for an unknown order is cached too.
     */
    @Override
    @ReadThroughSingleCache(namespace = "MallOrderDeliverRecordService.getDeliverRecordList", expiration = 60)
    public List<OrderDeliverRecordVo> getDeliverRecordList(@ParameterValueKeyProvider String orderNo) {
        MallOrderEntity orderEntity = orderInterface.getmallOrder(orderNo);
        if (orderEntity == null) {
            return new ArrayList<>();
        }
        // A null pickup time skips the cutoff check and falls through to the route lookup at the
        // end of the method.
        if (orderEntity.getPickupTime() != null) {
            // Orders picked up before the fixed cutoff read the stored delivery records. Later
            // orders, and orders with no pickup time, use the live route lookup.
            if (orderEntity.getPickupTime().before(DateUtils.getDateFromString("2019-03-11 00:00:00"))) {
                List<OrderDeliverRecordVo> orderDeliverRecordVos = orderDeliverRecordMapper.getDeliverRecordList(orderNo);
                if (orderDeliverRecordVos != null) {
                    // Newest pushTime first, ties ordered by record id from high to low.
                    orderDeliverRecordVos.sort(Comparator.comparing(OrderDeliverRecordVo::getPushTime).thenComparing(OrderDeliverRecordVo::getOrderdeliverRecordId).reversed());
                }
                // May return null when the mapper finds nothing, unlike the route branch, which
                // returns an empty list.
                return orderDeliverRecordVos;
            } else {
                return deliverRouteInterface.getRouteInfoForWexin(orderNo);
            }
        }
        return deliverRouteInterface.getRouteInfoForWexin(orderNo);
    }

    /**
     * Returns success whatever the per-order calls report, since their results only reach the log.
     */
    @Override
    public BaseJsonVo pullOrderRouteInfo()
    {
        List<MallOrderEntity> orderEntities = orderInterface.getDeliveringOrder();
        for (MallOrderEntity o: orderEntities) {
            logger.info("开始批量拉取订单路由信息，订单号：" + o.getOrderNo() +",物流单号：" +o.getWaybillNo());
            // Calls run one after another on the calling thread, so the total time grows with the
            // number of delivering orders, and an exception thrown here stops the remaining
            // orders.
            BaseJsonVo js = orderDeliverdInvoke.getRouteInfo(o.getOrderNo());
            logger.info("结束批量拉取订单路由信息，订单号：" + o.getOrderNo() +",物流单号：" +o.getWaybillNo()+",Result:"+JsonUtil.toJSONString(js));
        }

        return BaseJsonVo.success("");
    }
}
