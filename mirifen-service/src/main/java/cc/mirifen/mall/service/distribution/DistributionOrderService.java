/*
 * Records distribution orders for a paid main order and computes per-item rebates. makeOrder
 * decides who the buyer is attributed to. It first tries an invite log found through a coupon used
 * in payment, and otherwise uses the invite relation. It then writes one distribution order per
 * sub-order. For each sub-order, getOrderProductAmount rebuilds the item rows from product share
 * amounts and the distributor group's item percentages, and its totals set the order's status and
 * expected amounts. updateDistributionOrderItemQuantity reruns that item rebuild for sub-orders
 * whose item rows have quantity 0.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributionOrderMapper;
import cc.mirifen.mall.entity.distribution.DistributionInviteEntity;
import cc.mirifen.mall.entity.distribution.DistributionInviteLogEntity;
import cc.mirifen.mall.entity.distribution.DistributionOrderEntity;
import cc.mirifen.mall.entity.distribution.DistributionOrderItemEntity;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.distribution.DistributorGroupEntity;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductShareVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.distribution.DistributionInviteInterface;
import cc.mirifen.mall.iservice.distribution.DistributionInviteLogInterface;
import cc.mirifen.mall.iservice.distribution.DistributionOrderInterface;
import cc.mirifen.mall.iservice.distribution.DistributionOrderItemInterface;
import cc.mirifen.mall.iservice.distribution.DistributorGroupInterface;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.distribution.DistributorItemInterface;
import cc.mirifen.mall.iservice.distribution.DistributorRelationInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class DistributionOrderService extends BaseService<DistributionOrderEntity, Integer> implements DistributionOrderInterface {

    @Resource
    private DistributionOrderMapper distributionOrderMapper;

    @Autowired
    MallOrderInterface orderInterface;

    @Autowired
    MallOrderPayInterface payInterface;

    @Autowired
    DistributionInviteLogInterface inviteLogInterface;

    @Autowired
    DictionaryInterface dictionaryInterface;

    @Autowired
    DistributionInviteInterface inviteInterface;

    @Autowired
    DistributorRelationInterface distributorRelationInterface;

    @Lazy
    @Autowired
    private MallOrderProductInterface orderProductInterface;

    @Autowired
    private DistributorGroupInterface groupInterface;

    @Autowired
    private DistributorInterface distributorInterface;

    @Autowired
    private DistributorItemInterface distributorItemInterface;

    @Autowired
    private DistributionOrderItemInterface orderItemInterface;

    // 记录主订单对应的分销订单
    @Override
    public void makeOrder(MallOrderMainEntity orderMainEntity) {
        // Works in two phases: resolve one attribution source for the whole main order, then
        // build, check and insert a record per sub-order. Each early return ends the whole call,
        // so sub-orders after the one that hit it get no record.
        logger.info("分销订单记录开始,主订单："+orderMainEntity.getOrderMainNo());
        List<MallOrderPayEntity> payList=payInterface.getList(orderMainEntity.getOrderMainNo());
        DistributionInviteLogEntity log = null;
        DistributionInviteEntity inviteMe = null;
        // A coupon payment is recognised by its pay subtype; if several match, any one of them is
        // taken, and its cash ticket id is used to look up an invite log.
        Optional<MallOrderPayEntity> ticketPay=payList.stream().filter(pay->pay.getPaySubtypeId()== PaySubTypeEnum.COUPON_SUB_PAY.getValue()).findAny();
        if(ticketPay.isPresent()){// 优惠券核销
            log= inviteLogInterface.findByTicketId(ticketPay.get().getCashticketId());
        }
        if(log==null){ // 无优惠券或查不到对应分销记录，查找邀请关系
            // Reached only when no coupon log was found, so a found log's attribution takes
            // precedence over the invite relation; with neither, nothing is written.
            inviteMe= inviteInterface.findInviteMe(orderMainEntity);
            if(inviteMe==null){
                logger.info("订单记录没有邀请关系，不是私域订单,主订单："+orderMainEntity.getOrderMainNo());
                return;
            }
        }
        // 子订单按规则处理返利金额
        List<MallOrderEntity> orderEntities=orderInterface.getOrderList(orderMainEntity.getOrderMainNo());
        for (MallOrderEntity order :orderEntities){
            DistributionOrderEntity distributionOrderEntity=new DistributionOrderEntity();
            distributionOrderEntity.setOrderMainNo(orderMainEntity.getOrderMainNo());
            distributionOrderEntity.setOrderNo(order.getOrderNo());
            // Sale amount is the sub-order amount less its coupon share and is not floored, unlike
            // item amounts: 80 minus 100 stores -20.
            distributionOrderEntity.setSaleAmount(order.getOrderAmount().subtract(order.getCouponAmount()));
            distributionOrderEntity.setInvitedCustomerId(orderMainEntity.getCustomerId());
            distributionOrderEntity.setPlatformId(orderMainEntity.getPlatformId());
            // Uses orderNo as the uniqueness key, so calling again for the same main order stops
            // at the first sub-order already recorded instead of inserting a second copy.
            if(!validateRepeat(distributionOrderEntity,"orderNo","子订单号").isSuccess()){
                logger.info("分销订单子订单{}已经存在",order.getOrderNo());
                return;
            }
            if (log!=null)
            {
                distributionOrderEntity.setDistributorRelationUserId(log.getDistributorRelationUserId());
                distributionOrderEntity.setDistributorId(log.getDistributorId());
                distributionOrderEntity.setDistributorRelationId(log.getDistributorRelationId());
                distributionOrderEntity.setInviteId(log.getInviteId());
                distributionOrderEntity.setInviteTime(log.getInviteTime());
            }
            else
            {
                if(inviteMe==null){
                    logger.info("分销订单记录没有邀请关系,主订单："+orderMainEntity.getOrderMainNo());
                    return;
                }
                distributionOrderEntity.setDistributorId(inviteMe.getDistributorId());
                distributionOrderEntity.setDistributorRelationId(inviteMe.getDistributorRelationId());
                distributionOrderEntity.setDistributorRelationUserId(inviteMe.getDistributorRelationUserId());
                distributionOrderEntity.setInviteId(inviteMe.getId());
                distributionOrderEntity.setInviteTime(inviteMe.getInviteTime());
            }
            // The attributed relation user must map to a relation with status 1 whose distributor
            // also has status 1; otherwise the call ends before any item rows are written for this
            // sub-order.
            BaseJsonVo<DistributorRelationEntity> inviteDistributor=distributorRelationInterface.checkDistributorByRelationUserId(distributionOrderEntity.getDistributorRelationUserId());
            if(!inviteDistributor.isSuccess()){
                logger.info("分销订单记录没有邀请关系,主订单："+orderMainEntity.getOrderMainNo()+",错误原因："+inviteDistributor.getMessage());
                return;
            }
            distributionOrderEntity.setHasSettled(0);// 刚创建的是未结算状态
            // 用于计算返利商品并保存
            BaseJsonVo<Map<String,BigDecimal>> jsonVo=getOrderProductAmount(order.getOrderNo(),distributionOrderEntity.getDistributorId());
            // Success means at least one item had a configured percentage and the rebatable
            // amounts sum above 0; the two totals are read from the map keys amount and perAmount.
            if(jsonVo.isSuccess()){
               Map<String,BigDecimal> map=jsonVo.getValue();
                distributionOrderEntity.setStatus(1);//  可返利订单
                distributionOrderEntity.setExpectOrderAmount(map.get("amount"));//  返利商品金额
                distributionOrderEntity.setExpectPercentageAmount(map.get("perAmount"));//  返利金额
            }else {
                logger.info("邀请订单消息："+jsonVo.getMessage());
                distributionOrderEntity.setStatus(0);// 不可以返利
                distributionOrderEntity.setExpectOrderAmount(BigDecimal.ZERO);//  返利商品金额
                distributionOrderEntity.setExpectPercentageAmount(BigDecimal.ZERO);//  返利金额
            }
            distributionOrderEntity.setCreateTime(DateUtils.now());
            distributionOrderEntity.setUpdateTime(DateUtils.now());
            distributionOrderMapper.insert(distributionOrderEntity);
            logger.info("分销订单记录结束,主订单："+orderMainEntity.getOrderMainNo());
        }
    }


    /**
     * Rebuilds the rebate item rows of one sub-order and sums them, with percentages taken from
     * the distributor's group. Each product share row becomes one item row whose item id depends
     * on its group type. Returns an error when nothing is rebatable, otherwise a map of amount
     * (sum of rebatable item amounts) and perAmount (sum of their rebates).
     */
    private BaseJsonVo<Map<String,BigDecimal>> getOrderProductAmount(String orderNo,Integer distributorId){
        if (distributorId==null)
            return BaseJsonVo.error("没有邀请人");
        DistributorEntity distributorEntity=distributorInterface.selectByPrimaryKey(distributorId);
        if(distributorEntity==null)
            return  BaseJsonVo.error("查找邀请人失败");
        DistributorGroupEntity groupEntity=groupInterface.selectByPrimaryKey(distributorEntity.getGroupId());
        if(groupEntity==null)
            return  BaseJsonVo.error("查找邀请人分组失败");
        BigDecimal amountTotal=BigDecimal.ZERO;
        BigDecimal perAmountTotal=BigDecimal.ZERO;
        List<MallOrderProductShareVo>lst= orderProductInterface.getOrderProductShareAmount(orderNo);
        if(lst.size()==0)
            return BaseJsonVo.error("没有商品");
        // Old rows are removed first so a rerun for the same order replaces items instead of
        // duplicating them; the early errors above leave existing rows untouched.
        orderItemInterface.deleteOrderItemByOrderNo(orderNo);
        for (MallOrderProductShareVo v : lst){
            String itemId = "";
            Integer groupType = v.getGroupType();

            // Group type 1 uses the promotion id, 2 the group id and 4 the product id; any other
            // or null type keeps the empty item id, which is still passed to the percentage
            // lookup.
            if (Integer.valueOf(1).equals(v.getGroupType())) {
                itemId = v.getPromotionId();
            }
            if (Integer.valueOf(2).equals(v.getGroupType())) {
                itemId = v.getGroupId();
            }
            if (Integer.valueOf(4).equals(v.getGroupType())) {
                itemId = v.getProductId();
            }

            BigDecimal percentage = BigDecimal.ZERO;
            Integer status=0;
            // A failed lookup keeps percentage 0 and status 0, so the item is still stored but
            // adds nothing to the totals.
            BaseJsonVo<BigDecimal> jsonVo=distributorItemInterface.getDistributorItemPercentageByItemId(itemId,groupType,groupEntity.getId());
            if(jsonVo.isSuccess()) {
                percentage = jsonVo.getValue();
                status=1;// 可返利
            }
            DistributionOrderItemEntity orderItemEntity=new DistributionOrderItemEntity();
            orderItemEntity.setCreateTime(new Date());
            // Item amount is the share amount minus its coupon share, floored at 0: 50 minus 60
            // stores 0.
            orderItemEntity.setOrderAmount(v.getOrderAmount().subtract(v.getCouponAmount()));// 不能小于0
            if(orderItemEntity.getOrderAmount().doubleValue()<0)
                orderItemEntity.setOrderAmount(BigDecimal.ZERO);
            orderItemEntity.setOrderMainNo(v.getOrderMainNo());
            orderItemEntity.setOrderNo(v.getOrderNo());
            orderItemEntity.setPercentage(percentage);
            // Rebate is the plain product with no rounding: amount 100.00 at percentage 0.10 gives
            // 10.0000.
            orderItemEntity.setPercentageAmount(percentage.multiply(orderItemEntity.getOrderAmount()));
            orderItemEntity.setPlatformId(groupEntity.getPlatformId());
            orderItemEntity.setRefundAmount(BigDecimal.ZERO);// 刚创建退货金额为0
            orderItemEntity.setStatus(status);
            orderItemEntity.setItemId(itemId);
            orderItemEntity.setItemType(groupType);
            orderItemEntity.setQuantity(v.getQuantity());
            orderItemEntity.setOrderProductNo(v.getOrderProductNo());
            if(status==1){
                amountTotal=amountTotal.add(orderItemEntity.getOrderAmount());
                perAmountTotal=perAmountTotal.add(orderItemEntity.getPercentageAmount());
            }
            orderItemInterface.insert(orderItemEntity);
        }
        // Items of 100.00 at 0.10 plus 30.00 unconfigured give amount 100.00 and perAmount
        // 10.0000; if every rebatable item was floored to 0 the no-rebate error is returned
        // instead.
        if(amountTotal.doubleValue()>0) {
            Map<String,BigDecimal> map=new HashedMap();
            map.put("amount",amountTotal);
            map.put("perAmount",perAmountTotal);
            return BaseJsonVo.success(map);
        }
        return BaseJsonVo.error("没有配置商品可返利");
    }

    //修复数量为0的子单
    @Override
    public BaseJsonVo updateDistributionOrderItemQuantity(){
        // Finds item rows with quantity 0 by example and, for each distinct sub-order number,
        // rebuilds its item rows from the current product shares. Only item rows are rewritten;
        // the order's status and expected amounts keep their old values, and the rebuild result is
        // not checked.
        DistributionOrderItemEntity itemEntity=new DistributionOrderItemEntity();
        itemEntity.setQuantity(0);
        List<DistributionOrderItemEntity> lst=orderItemInterface.getList(itemEntity);
        if(lst.size()>0) {
            List<String> stream=lst.stream().map(c -> c.getOrderNo()).distinct().collect(Collectors.toList());
            for (String s:stream){
                DistributionOrderEntity orderEntity =new DistributionOrderEntity();
                orderEntity.setOrderNo(s);
                // Sub-order numbers that have item rows but no distribution order are skipped,
                // since the distributor id is read from that order.
                orderEntity =this.getSingle(orderEntity);
                if(orderEntity !=null){
                    getOrderProductAmount(s,orderEntity.getDistributorId());
                }
            }
        }
        return BaseJsonVo.success("成功");
    }

}
