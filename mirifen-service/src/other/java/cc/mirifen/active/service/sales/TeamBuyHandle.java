/*
 * Handles group-buy orders for the activity lifecycle. Joining is refused when the base checks
 * fail or when the customer already has a status-1 order for the bind code. After an order is
 * created, the bind code's groupon type can change the order's class, and an inviteId in the first
 * sub-order's define field is cached under a key derived from the order number. After payment, the
 * handler only logs the order.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.entity.groupon.GrouponOrderVo;
import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderVo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 团购订单
 */
@Component("activeType_23")
public class TeamBuyHandle extends ActiveSaleBase implements ActiveSaleHandle{


    @Autowired
    @Lazy
    private GrouponInterface grouponService;

    @Autowired
    private MemcachedService memcachedService;

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode){
        BaseJsonVo baseJsonVo = this.canJoin(customerId, bindCode);
        if(!baseJsonVo.isSuccess()){
            return baseJsonVo;
        }
        MallOrderMainEntity orderMainEntity = new MallOrderMainEntity();
        orderMainEntity.setCustomerId(customerId);
        orderMainEntity.setBindCode(bindCode);
        List<MallOrderMainEntity> list = this.orderMainInterface.getOrderMainList(orderMainEntity);
        if(list != null && list.size() >= 1){
            // Only orders in status 1 for this customer and bind code block a new join; orders in
            // any other status never do.
            List<MallOrderMainEntity> tt = list.stream().filter(c -> c.getStatus().intValue() == 1).collect(Collectors.toList());

            if(tt != null && tt.size() >= 1){
                return BaseJsonVo.error("存在待支付订单");
            }
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        return this.checkCanJoin(customerId, bindCode);
    }

    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {

        mainOrderVo.getMainOrderNo();

        // The groupon record starts in the UNPAY status, with the order number, customer, platform
        // and the cached order's bind code.
        GrouponOrderVo grouponOrderVo = new GrouponOrderVo();
        grouponOrderVo.setOrderMainNo(mainOrderVo.getMainOrderNo());
        grouponOrderVo.setCustomerId(mainOrderVo.getCustomerId());
        grouponOrderVo.setPlatFormId(mainOrderVo.getPlatFormId());
        grouponOrderVo.setStatus(OrderStatusEnum.UNPAY.getValue());
        grouponOrderVo.setBindCode(orderCacheVo.getBindCode());
        try {
            Integer type = grouponService.getGrouponType(orderCacheVo.getBindCode());
            // When the bind code's groupon type is 2, the order's class is set to 18 through an
            // entity carrying only the order number and class.
            if(type.intValue() == 2){
                MallOrderMainEntity orderMainEntity = new MallOrderMainEntity();
                orderMainEntity.setOrderClass(18);
                orderMainEntity.setOrderMainNo(mainOrderVo.getMainOrderNo());
                boolean temp = orderMainInterface.updateOrderMain(orderMainEntity);
                logger.info("修改订单{}非实物类型{}",mainOrderVo.getMainOrderNo(),temp);
            }
            if(StringUtils.isNotEmpty(((MallOrderVo) mainOrderVo.getMallOrderVos().get(0)).getDefineField())){
                logger.info("接受:json:{}",((MallOrderVo) mainOrderVo.getMallOrderVos().get(0)).getDefineField());
                // Unlike the QR code handler, a missing inviteId becomes null here and a missing
                // define field is only logged, so an order without an inviter still succeeds.
                String inviteId =Objects.toString(JsonUtils.stringToMap(URLDecoder.decode(((MallOrderVo) mainOrderVo.getMallOrderVos().get(0)).getDefineField(),"utf-8")).get("inviteId"), null);
                if(StringUtils.isNotEmpty(inviteId)){
                    grouponOrderVo.setInviteId(inviteId);
                    // When an inviteId is present, the record gets that id and role type 2.
                    grouponOrderVo.setGrouponRoleType(2);

                    String startOrderKey = mainOrderVo.getMainOrderNo() + ":StartGroupon";

                    // The inviteId is cached for 86400 seconds, one day, under the order number
                    // followed by ":StartGroupon".
                    memcachedService.set("",startOrderKey,inviteId,86400);
                }
            }else{
                logger.info("mainOrderVo.getMallOrderVos().get(0).getDefineField() 为空, 订单号{}",mainOrderVo.getMainOrderNo());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Decoding failures are only printed, and the method reports success either way.
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {

        // After payment, this log line is all the handler does.
        logger.info("团购订单:{}",orderMain.getOrderMainNo());
        return BaseJsonVo.success("");
    }


}
