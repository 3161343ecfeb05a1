/*
 * Handles group-buy orders through the checks and hooks inherited from ActiveSaleBase and
 * ActiveSaleHandle. Before joining, it refuses a customer who already has a pending order for the
 * same bind code. After order creation, it may reclassify the order and record an invited join.
 * After payment, it saves the group-buy record for team-buy orders.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.entity.groupon.GrouponOrderVo;
import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 团购处理类
 */
@Component("activeType_23")
public class TeamBuyHandle extends ActiveSaleBase implements ActiveSaleHandle{
    /**
     * Lazily injected group-buy service, used for type lookup and saving group-buy orders.
     */
    @Autowired
    @Lazy
    private GrouponInterface grouponService;

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        // Base eligibility result; any failure is returned as-is before the pending-order check
        // runs.
        BaseJsonVo baseJsonVo = canJoin(customerId, bindCode);
        if(!baseJsonVo.isSuccess()){
            return baseJsonVo;
        }
        //该团购下存在待支付订单时不可再参加
        MallOrderMainEntity orderMainEntity=new MallOrderMainEntity();
        orderMainEntity.setCustomerId(customerId);
        orderMainEntity.setBindCode(bindCode);
        // Fetches every main order this customer placed under this bind code.
        List<MallOrderMainEntity> list=orderMainInterface.getOrderMainList(orderMainEntity);
        //该用户参加该团购的所有订单
        if(list!=null && list.size()>=1){
            // Status 1 is treated as awaiting payment; one such order is enough to block joining
            // again.
            List<MallOrderMainEntity> tt=list.stream().filter(c->c.getStatus().intValue()==1).collect(Collectors.toList());
            if(tt!=null && tt.size()>=1){
                return BaseJsonVo.error("存在待支付订单");
            }
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        // The main order is ignored, so this overload applies the same two checks.
        return checkCanJoin(customerId, bindCode);
    }

    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        mainOrderVo.getMainOrderNo();
        // Group-buy record starts as unpaid and is only saved below if an invite id is found.
        GrouponOrderVo grouponOrderVo=new GrouponOrderVo();
        grouponOrderVo.setOrderMainNo(mainOrderVo.getMainOrderNo());
        grouponOrderVo.setCustomerId(mainOrderVo.getCustomerId());
        grouponOrderVo.setPlatFormId(mainOrderVo.getPlatFormId());
        grouponOrderVo.setStatus(OrderStatusEnum.UNPAY.getValue());
        grouponOrderVo.setBindCode(orderCacheVo.getBindCode());

        try {
            //查询团购类型
            Integer type= grouponService.getGrouponType(orderCacheVo.getBindCode());
            // For group-buy type 2, the main order gets order class 18, which the log describes as
            // a non-physical type.
            if(type == 2){
                MallOrderMainEntity orderMainEntity = new MallOrderMainEntity();
                orderMainEntity.setOrderClass(18);
                orderMainEntity.setOrderMainNo(mainOrderVo.getMainOrderNo());
                boolean temp = orderMainInterface.updateOrderMain(orderMainEntity);
                logger.info("修改订单{}非实物类型{}",mainOrderVo.getMainOrderNo(),temp);
            }
           // Only the first sub-order's custom field is read; it carries the invite data.
           if(StringUtils.isNotEmpty(mainOrderVo.getMallOrderVos().get(0).getDefineField())) {
               logger.info("接受:json:{}", mainOrderVo.getMallOrderVos().get(0).getDefineField());
               // The field is URL-decoded as UTF-8 and parsed as a JSON map; a missing inviteId
               // key yields null.
               String inviteId=Objects.toString(JsonUtils.stringToMap(URLDecoder.decode(mainOrderVo.getMallOrderVos().get(0).getDefineField(), "utf-8")).get("inviteId"), null);
               if(StringUtils.isNotEmpty(inviteId)) {
                   //加入团购
                   grouponOrderVo.setInviteId(inviteId);
                   // Role type 2 marks a member joining through an invite.
                   grouponOrderVo.setGrouponRoleType(2);
                   String startOrderKey=mainOrderVo.getMainOrderNo()+":StartGroupon";
                   // Caches the invite id under the main order number with expiry value 86400.
                   memcachedService.set("",startOrderKey ,inviteId,86400);
                   grouponService.saveGrouponOrder(grouponOrderVo);
               }
           }else{
               logger.info("mainOrderVo.getMallOrderVos().get(0).getDefineField() 为空, 订单号{}",mainOrderVo.getMainOrderNo());
           }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
        // Orders from any other source are skipped but still return success.
        if(orderMain.getOrderSource()==OrderSourceEnum.TEAM_BUY.getValue()){
            //保存拼团信息
            logger.info("团购订单:{}",orderMain.getOrderMainNo());
            grouponService.saveGrouponOrder(orderMain);
        }
        return BaseJsonVo.success("");
    }
}
