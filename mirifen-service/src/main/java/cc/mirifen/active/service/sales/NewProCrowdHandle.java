/*
 * Sales handler for a crowdfunding activity. checkCanJoin turns away a customer who already has an
 * order under the same bind code with status 3 to 19. afterPay does the post-payment work in a
 * fixed order: it records activity order data, sends a coupon when the bind code is long enough,
 * and marks the order complete. It then builds an invite-detail record whose balance comes from
 * the crowdfunding configuration of the first order product, saves it, and finally saves the
 * promotion link for the activity.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.crowd.CrowdFundingEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.iservice.crowd.CrowdInterface;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered under the bean name activeType_18; the three services injected below are used only in
 * afterPay.
 */
@Component("activeType_18")
public class NewProCrowdHandle extends ActiveSaleBase implements ActiveSaleHandle {
    @Autowired
    CrowdInterface crowdInterface;

    @Autowired
    MallOrderProductInterface orderProductInterface;

    @Autowired
    CustomerInterface customerInterface;

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        // The base eligibility check runs first, and a failed result is passed back unchanged so
        // its message reaches the caller.
        BaseJsonVo baseJsonVo = canJoin(customerId, bindCode);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        //检查是否已参与过活动
        MallOrderMainEntity orderMainEntity = new MallOrderMainEntity();
        orderMainEntity.setCustomerId(customerId);
        orderMainEntity.setBindCode(bindCode);
        // Query by example: only customerId and bindCode are set, so every order of this customer
        // under this bind code comes back.
        List<MallOrderMainEntity> list = orderMainInterface.getOrderMainList(orderMainEntity);
        if (list != null && list.size() >= 1) {
            // Orders with status 3 through 19 count as already joined; for example statuses [1,
            // 20] pass, while [1, 5] is rejected.
            List<MallOrderMainEntity> tt = list.stream().filter(c -> c.getStatus() >= 3 && c.getStatus() < 20).collect(Collectors.toList());
            if (tt != null && tt.size() >= 1) {
                return BaseJsonVo.error("已参与过活动");
            }
        }
        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        // The order VO is ignored; eligibility depends only on the customer and the bind code.
        return checkCanJoin(customerId, bindCode);
    }

    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        return super.afterCreateOrderBase(orderCacheVo, mainOrderVo, 0);
    }


    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
        //用户购买成功之后将订单生成对应的活动跟用户的关系
        collectionActiveOrderData(orderMain);
        //记录优惠券
        if (StringUtils.isNotEmpty(orderMain.getBindCode()) && orderMain.getBindCode().length() >= 32) {
            // The coupon goes out only when the bind code has at least 32 characters; an empty or
            // shorter code skips it.
            sendCoupon(orderMain.getCustomerId(), orderMain.getBindCode(), orderMain.getPlatformId());
        }
        //更新订单状态为完成
        updateOrderComplete(orderMain, OrderStatusEnum.COMPLETION.getName());
        logger.info("更新订单状态完成," + orderMain.getOrderMainNo());
        //记录 邀请好友数据 和 未领取基金 (state直接是2，直接可以领取了)
        ActiveInviteDetailEntity activeInviteDetailEntity = new ActiveInviteDetailEntity();
        // This status 0 is a separate field from the fundsStatus 2 that is set further down.
        activeInviteDetailEntity.setStatus(0);
        activeInviteDetailEntity.setAcceptCustomerId(orderMain.getCustomerId());
        activeInviteDetailEntity.setBindCode(orderMain.getBindCode());
        activeInviteDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());

        //查询订单的商品以及跟众筹关联
        List<MallOrderProductEntity> orderProducts = orderProductInterface.getOrderProductInfoByOrderMianNo(orderMain.getOrderMainNo());
        // With no products the invite record is skipped, yet success is returned, and the order
        // has already been marked complete above.
        if (orderProducts == null || orderProducts.size() == 0 ) {
            logger.error("订单{}记录众筹邀请关系失败",orderMain.getOrderMainNo());
            return BaseJsonVo.success("");
        }
        // Only the first product is used: its id goes into the record and into the crowdfunding
        // lookup, even when the order holds several products.
        activeInviteDetailEntity.setProId(orderProducts.get(0).getProductId());
        CrowdFundingEntity crowd = crowdInterface.getCrowdFundingEntityByActiveNo(orderMain.getActiveNo(), orderProducts.get(0).getProductId());
        // If no crowdfunding config matches the activity and product, the record is skipped and
        // success is still returned.
        if (crowd == null) {
            logger.error("订单{}记录众筹邀请关系失败", orderMain.getOrderMainNo());
            return BaseJsonVo.success("");
        }
        //查询是不是新用户
        CustomerEntity customer = customerInterface.getCustomer(orderMain.getCustomerId());
        // An isNew value of 1 picks the new-user amount; any other value picks the old-user
        // amount. In both cases giveBalance and balance start equal.
        if (customer.getIsNew() == 1) {
            activeInviteDetailEntity.setGiveBalance(crowd.getNewUserAmout());
            activeInviteDetailEntity.setBalance(crowd.getNewUserAmout());

            activeInviteDetailEntity.setIsnew(1);
        } else {
            activeInviteDetailEntity.setGiveBalance(crowd.getOldUserAmout());
            activeInviteDetailEntity.setBalance(crowd.getOldUserAmout());
            activeInviteDetailEntity.setIsnew(0);
        }
        activeInviteDetailEntity.setFundsStatus(2);
        // The invite detail is stored before the activity is looked up and the promotion link is
        // saved for this bind code and buyer.
        activeInviteService.addActiveInviteNum(activeInviteDetailEntity);
        //保存到推广中
        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(orderMain.getActiveNo());
        activeInviteService.saveActiveInvite(activeEntity, orderMain.getBindCode(), orderMain.getCustomerId());
        return BaseJsonVo.success("");
    }
}
