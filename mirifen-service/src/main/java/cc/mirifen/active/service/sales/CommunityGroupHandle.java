package cc.mirifen.active.service.sales;

import cc.mirifen.active.entity.groupon.GroupTypeEnum;
import cc.mirifen.active.entity.groupon.GrouponOrderVo;
import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheInVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 社区团购拼团
 */
@Component(value = "activeType_43")
public class CommunityGroupHandle extends ActiveSaleBase implements ActiveSaleHandle {

    /**
     * The service is resolved on first use instead of when this handler is built.
     */
    @Autowired @Lazy
    private GrouponInterface grouponService;


    @Override
    public BaseJsonVo checkCanJoin(String customerId,String bindCode) {
        // A failed canJoin result is returned as it is. A success is replaced by a fresh empty
        // success, so any value canJoin carried is dropped.
        BaseJsonVo baseJsonVo = canJoin(customerId,bindCode);
        return !baseJsonVo.isSuccess() ? baseJsonVo : BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo beforeSetCacheCheck(int platFormId, String customerId, MallOrderCacheInVo mallOrderCacheInVo) {
         // The platFormId is not passed on, because the base check takes only the customer and the
         // cache input.
         return super.beforeSetCacheCheck(customerId,mallOrderCacheInVo);
    }

    @Override
    public BaseJsonVo toPayPage(MallMainOrderVo mainOrderVo) {
         return super.toPayPage(mainOrderVo);
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        // Only UnsupportedEncodingException from defineFieldValue is caught. It is printed, and
        // control falls through to the base join check.
        try {
            // With no define field on the first sub-order, the inviteId checks are skipped and
            // only the base check runs. get(0) needs at least one sub-order.
            if(StringUtils.isNotEmpty(mainOrderVo.getMallOrderVos().get(0).getDefineField())) {
                logger.info("接受:json:{}", mainOrderVo.getMallOrderVos().get(0).getDefineField());
                String inviteId = defineFieldValue(mainOrderVo, "inviteId");
                if (StringUtils.isNotEmpty(inviteId)) {
                    // A completed group is marked by the key inviteId + ":Success". For example,
                    // inviteId "g1" gives "g1:Success". The key's presence alone means the group
                    // is full.
                    String key = inviteId + ":Success";
                    //如果拼团已经成团
                    if (redisCacheUtil.get(key) != null) {
                        // This return comes before the groupon service is asked, so a group
                        // already in the cache as complete is rejected without a service call.
                        return BaseJsonVo.error("不能参团了，团满了噢哦~~");
                    }
                    BaseJsonVo<Integer> baseJsonVo = grouponService.checkCanJoin(bindCode, customerId, inviteId);
                    // Only a successful check with a value above 1 blocks joining, covering a
                    // completed or expired group. A failed check or a value of 0 or 1 lets the
                    // order go on.
                    if (baseJsonVo.isSuccess()) {
                        //成功或者已经过期
                        if (baseJsonVo.getValue() > 1)
                            return BaseJsonVo.error("不能参团了，活动已经结束了噢~~");
                    }
                }
                logger.info("mainOrderVo.getMallOrderVos().get(0).getDefineField() 为空, 订单{}", mainOrderVo.toString());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when nothing above rejected the order. An order that passes the inviteId
        // checks must still pass the base canJoin check.
        return checkCanJoin(customerId,bindCode);
    }

    /**
     * 参团订单保存拼团记录
     * @param orderCacheVo
     * @param mainOrderVo
     */
    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        // The record always starts in the unpaid status and carries the cache's bindCode. It is
        // saved only when an inviteId is found.
        GrouponOrderVo grouponOrderVo = new GrouponOrderVo();
        grouponOrderVo.setOrderMainNo(mainOrderVo.getMainOrderNo());
        grouponOrderVo.setCustomerId(mainOrderVo.getCustomerId());
        grouponOrderVo.setPlatFormId(mainOrderVo.getPlatFormId());
        grouponOrderVo.setStatus(OrderStatusEnum.UNPAY.getValue());
        grouponOrderVo.setBindCode(orderCacheVo.getBindCode());
        // An order without a define field saves no groupon record and still returns success.
        if(StringUtils.isNotEmpty(mainOrderVo.getMallOrderVos().get(0).getDefineField())){
            logger.info("接受:json:{}" ,mainOrderVo.getMallOrderVos().get(0).getDefineField());
            String inviteId = null;
            try {
                inviteId = defineFieldValue(mainOrderVo, "inviteId");
                if(StringUtils.isNotEmpty(inviteId)){
                    grouponOrderVo.setInviteId(inviteId);
                    // The fixed role type 2 and the community-group type are set only on records
                    // that carry an inviteId. An order without one is logged and saves nothing
                    // here.
                    grouponOrderVo.setGrouponRoleType(2);
                    grouponOrderVo.setGroupType(GroupTypeEnum.community_group.getValue());
                    grouponService.saveGrouponOrder(grouponOrderVo);
                }
                else {
                    logger.info("开团订单:{}" , mainOrderVo.getMainOrderNo());
                }
                logger.info("mainOrderVo.getMallOrderVos().get(0).getDefineField() 为空, 订单号{}" , mainOrderVo.getMainOrderNo());
            } catch (UnsupportedEncodingException e) {
                // An encoding failure while reading the define field skips the save, and success
                // is still returned.
                e.printStackTrace();
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * 支付后保存拼团订单, 增加商品的销售数量
     *
     * @param mallOrderEntity
     * @return
     */
    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity mallOrderEntity) {
        // Both calls share one try block, so if saving throws, the sale count is not updated. Any
        // exception is logged with the order number and success is still returned, so payment
        // handling does not fail through this hook.
        try {
            grouponService.saveGrouponOrder(mallOrderEntity);
            grouponService.updateProductSaleCount(mallOrderEntity);
        }catch (Exception e){
            logger.error("团购订单出错:{},{}",mallOrderEntity.getOrderMainNo(),e.getMessage());
            e.printStackTrace();
        }
        return BaseJsonVo.success("");
    }
}
