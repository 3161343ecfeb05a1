/*
 * Decides whether a customer may join an activity and returns a FitActiveJoinResultVo holding the
 * activity's end time and a status code. It is the bean named "fit_22", which FitServiceContext
 * hands out for key "22". A whitelisted customer gets status 0 with no further checks. For anyone
 * else the status comes from their join record for the bind code. A customer who has not joined is
 * then stopped by a failed enable check, and given status 3 when a source is supplied and they
 * have ordered within 365 days.
 */
package cc.mirifen.active.service.fit;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.active.iservice.active.ActiveWhiteInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.active.vo.FitActiveJoinResultVo;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;

import java.sql.Timestamp;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("fit_22")
public class AllProFitService extends ActiveBaseService implements FitCommonService {

    @Autowired
    protected MallOrderMainInterface orderMainInterface;

    @Autowired
    protected ActiveWhiteInterface activeWhiteInterface;

    @Autowired
    protected ActiveCustomerInterface activeCustomerInterface;


    @Override
    public BaseJsonVo canJoinActive(String customerId, ActiveEntity activeEntity, String bindCode) {
        // Delegates with an empty source, so callers without a source still reach the same join
        // logic.
        return canJoinActive(customerId, activeEntity, bindCode, "");
    }

    @Override
    public BaseJsonVo canJoinActive(String customerId, ActiveEntity activeEntity, String bindCode, String source) {
        if (activeEntity != null) {
            // Runs before the whitelist test, but its result is read only for non-whitelisted
            // customers with status 0; whitelisted or already-joined customers get success even if
            // the check fails.
            BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
            FitActiveJoinResultVo fitActiveResultVo = new FitActiveJoinResultVo();
            // A null answer is treated the same as not whitelisted.
            Boolean isWhile = activeWhiteInterface.existsWhiteList(customerId, 1);
            // Requires a non-null end time; the expiry is returned whatever the status.
            fitActiveResultVo.setExpired(new Timestamp(activeEntity.getEndTime().getTime()));
            Integer status = 0;
            //在白名单的用户,则不判断过去一年下过单
            if (isWhile != null && isWhile) {
                status = 0;
                logger.info("白名单用户:{}", customerId);
            } else {
                //从bindcode查询用户是否已参与活动
                status = activeCustomerInterface.getJoinActiveStatus(customerId, bindCode);
                //如果没有参与: 活动不可用则直接返回, 否则判断过去一年用户是否下过单
                if (status == 0) {
                    // Returns the enable-check error itself, not a status, so the caller sees why
                    // the activity is unavailable.
                    if (!baseJsonVo.isSuccess()) {
                        return baseJsonVo;
                    }
                    //有来源时,调用接口去查询过去的一年是否有下过订单
                    if (StringUtils.isNotEmpty(source)) {
                        //用户过去一年有下过订单
                        boolean temp = orderMainInterface.getOrderNum(customerId, 365) >= 1;
                        // Zero orders in the window keeps status 0, meaning the customer may join.
                        if (!temp) {
                            status = 0;
                            logger.info("365天内订单用户:{}", customerId);
                        } else {
                            logger.info("用户参与活动状态为:{}", status);
                            // For example, getOrderNum returning 2 gives 2 >= 1, so status becomes
                            // 3 for this not-yet-joined customer.
                            status = 3;
                            logger.info("用户:{},在过去一年内有下单记录", customerId);
                        }
                    }
                }
            }
            logger.info("customerId:{},status={}", customerId, status);
            fitActiveResultVo.setStatus(status);
            return BaseJsonVo.success(fitActiveResultVo);
        } else {
            // A null activity is the only case that reaches this error.
            return BaseJsonVo.error("无效的活动");
        }
    }
}
