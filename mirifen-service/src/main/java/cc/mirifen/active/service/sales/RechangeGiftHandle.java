/*
 * Handler for a full-gift activity that limits joining to customers with no recorded
 * participation. After the base canJoin check it asks the activity-customer service for a join
 * status and rejects any value above 0. The order-creation and payment hooks only return success.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.active.iservice.fit.FitInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 满赠活动
 */
public class RechangeGiftHandle extends ActiveSaleBase implements ActiveSaleHandle {
    @Autowired
    protected ActiveCustomerInterface activeCustomerService;
    @Autowired
    protected ActiveInviteInterface activeInviteInterface;

    @Autowired
    protected MessageInterface messageService;

    @Autowired
    protected CustomerInterface customerService;

    @Autowired
    protected FitInterface fitService;
    @Autowired
    private RedisService redisService;



    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        BaseJsonVo baseJsonVo = canJoin(customerId, bindCode);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        Integer temp = 0;
        // A status above 0 gives the new-users-only error; 0 or below succeeds with the status as
        // its value, so 0 returns success(0).
        temp = activeCustomerService.getJoinActiveStatus(customerId, bindCode);
        logger.info("用户:{}活动是否参与:{}", customerId, temp);
        return temp > 0 ? BaseJsonVo.error("只有新用户才可以参与噢") : BaseJsonVo.success(temp);
    }


    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        return checkCanJoin(customerId, bindCode);
    }


    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        // Nothing is recorded after the order is created; success is returned for any input.
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
        // Payment likewise triggers no coupon, fund or message work here.
        return BaseJsonVo.success("");
    }

}
