/*
 * Pushes shipping and receipt events for mini-shop orders to the WeChat shop logistics API, and
 * fetches that API's list of delivery companies. Each push loads the main order and finds the
 * buyer's openid from the order's customer and platform. It then gets an access token for that
 * platform and sends a JSON body built from a map. The result is a BaseJsonVo holding either
 * success or the API's error code and message. orderSendByOrderNo only maps a sub-order to its
 * main order and then runs the same shipping push.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.customer.CustomerOpenidEntity;
import cc.mirifen.mall.entity.deliver.LogisticsEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.customer.CustomerOpenidInterface;
import cc.mirifen.mall.iservice.deliver.LogisticsInterface;
import cc.mirifen.mall.iservice.trade.MallMiniShopInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.shop.LogisticsAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.shop.logistics.Logistics;
import weixin.popular.bean.shop.logistics.LogisticsListResult;

@Service
public class MallMiniShopService extends BaseService implements MallMiniShopInterface {
    @Autowired
    private MallOrderMainInterface orderMainInterface;
    @Autowired
    private MallOrderInterface orderInterface;
    @Autowired
    private CustomerOpenidInterface customerOpenidInterface;
    @Autowired
    private WeiXinBaseInterface weiXinBaseInterface;
    @Autowired
    private LogisticsInterface logisticsInterface;

    /**
     * Reports shipment of the whole main order. Each sub-order that has both a deliverer id and a
     * waybill number becomes one delivery entry, and the other sub-orders are left out of the
     * list.
     */
    @Override
    public BaseJsonVo orderSend(String orderMainNo) {
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        if(orderMainEntity == null)
            return BaseJsonVo.error("主订单不存在");
        // Integer.valueOf(1).equals is null-safe, so a main order whose mini-shop flag is null or
        // anything other than 1 is skipped with a success result rather than an error.
        if(!Integer.valueOf(1).equals(orderMainEntity.getMiniShop()))
            return BaseJsonVo.success("不是小商店订单，不同步");
        CustomerOpenidEntity search = new CustomerOpenidEntity();
        search.setCustomerId(orderMainEntity.getCustomerId());
        search.setPlatformId(orderMainEntity.getPlatformId());
        // The openid is matched on both the customer id and the platform id of the order, and it
        // goes into the request's openid field.
        CustomerOpenidEntity customerOpenidEntity = customerOpenidInterface.getSingle(search);
        if(customerOpenidEntity == null)
            return BaseJsonVo.error("用户OPENID不存在");

        List<MallOrderEntity> orderEntityList = orderInterface.getOrderList(orderMainNo);
        Integer finishAll = 0;
        List<Logistics> delivery = new ArrayList<>();
        for(MallOrderEntity o : orderEntityList){
            if(StringUtils.isNotEmpty(o.getDeliverId()) && StringUtils.isNotEmpty(o.getWaybillNo())){
                Logistics loginstics = new Logistics();
                LogisticsEntity logisticsEntity = logisticsInterface.selectByPrimaryKey(o.getDeliverId());
                // The delivery_id sent is the shopId stored on the local logistics record. A
                // missing record or an empty shopId falls back to OTHERS.
                if(logisticsEntity == null)
                    loginstics.setDelivery_id("OTHERS");
                else if(StringUtils.isEmpty(logisticsEntity.getShopId()))
                    loginstics.setDelivery_id("OTHERS");
                else
                    loginstics.setDelivery_id(logisticsEntity.getShopId());
                loginstics.setWaybill_id(o.getWaybillNo());
                delivery.add(loginstics);
            }
        }
        // finish_all_delivery is 1 only when every sub-order produced an entry. With three
        // sub-orders of which two have waybills, 2 != 3 gives 0. With no sub-orders at all, 0 == 0
        // gives 1.
        if(delivery.size() == orderEntityList.size())
            finishAll = 1;
        String token = weiXinBaseInterface.getAccessTokenByPlatformId(orderMainEntity.getPlatformId()).getAccessToken();

        Map<String, Object> map = new HashMap<>();
        map.put("out_order_id", orderMainNo);
        map.put("openid", customerOpenidEntity.getOpenId());
        map.put("finish_all_delivery", finishAll);
        map.put("delivery_list", delivery);
        BaseResult baseResult = LogisticsAPI.orderSend(token, JsonUtils.toJson(map, false));
        logger.info("********MiniShopService.orderSend********param:{},result:{}", JsonUtils.toJson(map, false), JsonUtils.toJson(baseResult, false));
        if (baseResult.isSuccess())
            return BaseJsonVo.success("");
        // The error text is errcode followed directly by errmsg, with no separator.
        return BaseJsonVo.error(baseResult.getErrcode() + baseResult.getErrmsg());
    }

    /**
     * Looks up one sub-order by its number and reuses orderSend for its main order. The push
     * therefore covers every sub-order of that main order, not just this one.
     */
    @Override
    public BaseJsonVo orderSendByOrderNo(String orderNo) {
        MallOrderEntity orderEntity = orderInterface.getmallOrder(orderNo);
        if(orderEntity != null){
            return orderSend(orderEntity.getOrderMainNo());
        }
        return BaseJsonVo.error("订单不存在");
    }

    /**
     * Reports that the buyer received the main order. It sends only out_order_id and openid, and
     * unlike orderSend it does not check the mini-shop flag.
     */
    @Override
    public BaseJsonVo orderRecieve(String orderMainNo) {
        MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
        if(orderMainEntity == null)
            return BaseJsonVo.error("主订单不存在");

        CustomerOpenidEntity search = new CustomerOpenidEntity();
        search.setCustomerId(orderMainEntity.getCustomerId());
        search.setPlatformId(orderMainEntity.getPlatformId());
        CustomerOpenidEntity customerOpenidEntity = customerOpenidInterface.getSingle(search);
        if(customerOpenidEntity == null)
            return BaseJsonVo.error("用户OPENID不存在");

        String token = weiXinBaseInterface.getAccessTokenByPlatformId(orderMainEntity.getPlatformId()).getAccessToken();

        Map<String, Object> map = new HashMap<>();
        map.put("out_order_id", orderMainNo);
        map.put("openid", customerOpenidEntity.getOpenId());
        BaseResult baseResult = LogisticsAPI.orderRecieve(token, JsonUtils.toJson(map, false));
        logger.info("********MiniShopService.orderRecieve********param:{},result:{}", JsonUtils.toJson(map, false), JsonUtils.toJson(baseResult, false));
        if (baseResult.isSuccess())
            return BaseJsonVo.success("");
        return BaseJsonVo.error(baseResult.getErrcode() + baseResult.getErrmsg());
    }

    /**
     * Uses the access token of platform id 4. The annotation caches the returned BaseJsonVo under
     * this namespace, so repeat calls within the expiry read the cached value instead of calling
     * the API.
     */
    @Override
    @ReadThroughSingleCache(namespace = "cc.mirifen.mall.service.trade.MallMiniShopService.getLogisticsList", expiration = 86400) //存放1天
    public BaseJsonVo getLogisticsList() {
        String token = weiXinBaseInterface.getAccessTokenByPlatformId(4).getAccessToken();
        LogisticsListResult baseResult = LogisticsAPI.getLogisticsList(token);
        if (baseResult.isSuccess())
            return BaseJsonVo.success(baseResult.getCompany_list());
        return BaseJsonVo.error(baseResult.getErrcode() + baseResult.getErrmsg());
    }
}
