/*
 * Eligibility handler registered as "fit_19", so FitServiceContext dispatches activities of type
 * 19 here. Both overloads end in the three-argument check. It rejects a null, offline (status 0)
 * or already-ended activity. Otherwise it returns a result holding the activity's end time as the
 * expiry and a join status taken from the whitelist or from the customer's join record.
 */
package cc.mirifen.active.service.fit;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.active.iservice.active.ActiveRuleInterface;
import cc.mirifen.active.iservice.active.ActiveWhiteInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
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
public class NormatFitService extends FitBase implements FitCommonService {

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
    private MallRedisLock mallRedisLock;

    /**
     * The source argument is ignored, so callers get exactly the result of the three-argument
     * form.
     */
    @Override
    public BaseJsonVo canJoinActive(String customerId, ActiveEntity activeEntity, String bindCode, String source) {

        return canJoinActive(customerId, activeEntity, bindCode);
    }


    /**
     * 是否可参与活动<br/>
     *
     * @param customerId
     * @param activeEntity
     * @return
     */
    @Override
    public BaseJsonVo canJoinActive(String customerId, ActiveEntity activeEntity, String bindCode) {

        /**
         * 1、检测活动是否有效
         * 2、活动状态为已下线或活动已过期
         * 4、用户是否在白名单中
         * 3、用户是否参与过
         *
         */

        if (activeEntity != null) {

            // This runs before the whitelist lookup, so whitelisted customers are also refused
            // once the activity is offline or its end time has passed.
            if (activeEntity.getStatus() == 0
                    || activeEntity.getEndTime().before(DateUtils.now())) {
                return BaseJsonVo.error("活动已结束");
            }

            FitActiveJoinResultVo fitActiveResultVo = new FitActiveJoinResultVo();


            Boolean isWhile = activeWhiteInterface.existsWhiteList(customerId, 1);

            // The expiry is built from the end time's millisecond value, giving a Timestamp for
            // the same instant.
            fitActiveResultVo.setExpired(new Timestamp(activeEntity.getEndTime().getTime()));

            Integer status = 0;

            // A null whitelist answer counts as not whitelisted. Whitelisted customers get status
            // 0 without any join-record lookup.
            if (isWhile != null && isWhile == true) {
                status = 0;
                logger.info("白名单用户:" + customerId);
            }


            else {

                // For customers not on the whitelist, the status is looked up by customer id
                // together with the bind code.
                status = activeCustomerInterface.getJoinActiveStatus(customerId, bindCode);
            }


            // The log records the status finally chosen, whichever branch produced it.
            logger.info("customerId:" + customerId + ",status=" + status);

            fitActiveResultVo.setStatus(status);


            return BaseJsonVo.success(fitActiveResultVo);
        }
        else
            return BaseJsonVo.error("无效的活动");
    }
}
