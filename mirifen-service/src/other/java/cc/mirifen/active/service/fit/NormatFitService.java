/*
 * Decides whether a customer may join an activity as the bean "fit_19", returning the activity's
 * end time and a join status. An activity that is switched off or already past its end time is
 * refused before any customer check. A whitelisted customer then gets status 0, and anyone else
 * gets the status stored for their bind code. Unlike fit_22, there is no order-history check and
 * no status 3.
 */
package cc.mirifen.active.service.fit;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.active.iservice.active.ActiveRuleInterface;
import cc.mirifen.active.iservice.active.ActiveWhiteInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.active.service.sales.ActiveSaleContext;
import cc.mirifen.active.vo.FitActiveJoinResultVo;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMediaInterface;

import java.sql.Timestamp;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("fit_19")
public class NormatFitService extends ActiveBaseService implements FitCommonService {

    @Autowired
    private ActiveWhiteInterface activeWhiteInterface;

    @Autowired
    private ActiveCustomerInterface activeCustomerInterface;

    @Autowired
    private ActiveInviteInterface activeInviteInterface;

    @Autowired
    private ActiveRuleInterface activeRuleInterface;

    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;

    @Autowired
    private WeiXinMediaInterface weiXinMediaInterface;

    @Autowired
    private OssService ossService;

    @Autowired
    private WeiXinBaseInterface weiXinBaseService;

    @Autowired
    private MallRedisLock redisLock;

    @Autowired
    private ActiveSaleContext activeContext;


    @Override
    public BaseJsonVo canJoinActive(String customerId, ActiveEntity activeEntity, String bindCode, String source) {
        // The source is ignored, so both overloads give the same result.
        return canJoinActive(customerId, activeEntity, bindCode);
    }

    /**
     * 判断用户是否符合参与条件和获取活动信息
     *
     * @param customerId 用户id
     * @param bindCode   绑定码
     * @return
     */
    @Override
    public BaseJsonVo canJoinActive(String customerId, ActiveEntity activeEntity, String bindCode) {
        if (activeEntity != null) {
            // Status 0 on the activity counts as switched off. This test runs before the whitelist
            // lookup, so whitelisted customers are also refused once the activity has ended.
            if (activeEntity.getStatus() == 0 || activeEntity.getEndTime().before(DateUtils.now())) {
                return BaseJsonVo.error("活动已结束");
            }
            FitActiveJoinResultVo fitActiveResultVo = new FitActiveJoinResultVo();
            Boolean isWhile = activeWhiteInterface.existsWhiteList(customerId, 1);
            // The end time is already known to be non-null here, since the check above
            // dereferenced it.
            fitActiveResultVo.setExpired(new Timestamp(activeEntity.getEndTime().getTime()));
            Integer status = 0;
            //在白名单的用户,状态直接为0
            if (isWhile != null && isWhile) {
                status = 0;
                logger.info("白名单用户:" + customerId);
            } else {
                //从bindcode查询用户是否已参与活动
                status = activeCustomerInterface.getJoinActiveStatus(customerId, bindCode);
            }
            // Logs the final status for both the whitelisted and the looked-up case.
            logger.info("customerId:" + customerId + ",status=" + status);
            fitActiveResultVo.setStatus(status);
            // Every enabled, unexpired activity yields success; the status inside tells the caller
            // whether the customer has joined.
            return BaseJsonVo.success(fitActiveResultVo);
        } else {
            return BaseJsonVo.error("无效的活动");
        }
    }
}
