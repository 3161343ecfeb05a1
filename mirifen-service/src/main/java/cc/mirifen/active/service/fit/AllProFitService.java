/*
 * Decides whether a customer may join a fit activity and with which status; it is registered as
 * component fit_22. White-listed customers (list type 1) get status 0 at once. Other customers get
 * their stored join status, and only when that is 0 are the activity's validity, the
 * banned-category rule and last year's orders checked. The success result carries the status and
 * the activity end time as its expiry.
 */
package cc.mirifen.active.service.fit;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.active.iservice.active.ActiveWhiteInterface;
import cc.mirifen.active.vo.FitActiveJoinResultVo;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;

import java.sql.Timestamp;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("fit_22")
public class AllProFitService extends FitBase implements FitCommonService {

    @Autowired
    protected MallOrderMainInterface orderMainInterface;

    @Autowired
    protected ActiveWhiteInterface activeWhiteInterface;

    @Autowired
    protected ActiveCustomerInterface activeCustomerInterface;

    @Override
    public BaseJsonVo canJoinActive(String customerId, ActiveEntity activeEntity,String bindCode) {
        // An empty source skips the category and order checks in the four-argument overload.
        return canJoinActive(customerId,activeEntity,bindCode,"");
    }


    @Override
    public BaseJsonVo canJoinActive(String customerId, ActiveEntity activeEntity,String bindCode, String source) {

        if(activeEntity != null ){
            // The validity check runs for every customer, but its result is read only on the
            // non-white-listed status 0 path. White-listed customers and existing participants
            // therefore bypass it.
            BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity); // 检测是否在活动有效期内
            FitActiveJoinResultVo fitActiveResultVo = new FitActiveJoinResultVo();
            Boolean isWhile=activeWhiteInterface.existsWhiteList(customerId,1);
            // The activity must have a non-null end time, or this line throws.
            fitActiveResultVo.setExpired(new Timestamp(activeEntity.getEndTime().getTime()));
            Integer status = Integer.valueOf(0);
            if(isWhile != null && isWhile){
                status=0;
                logger.info("白名单用户:{}",customerId);
            }
            else {
                status = activeCustomerInterface.getJoinActiveStatus(customerId,bindCode);
                // Any non-zero stored status is returned as the answer without further checks.
                if(status == 0){ //首先判断用户是否参与过，参与过就返回直接进入到领奖
                    if(!baseJsonVo.isSuccess()){
                        return baseJsonVo;
                    }
                    if(StringUtils.isNotEmpty(source) ){
                        // 检查配置的是否为禁买的商品
                        if( canBuy(activeEntity.getBindCode(),"category",customerId)){
                            // One or more orders in the period passed as 365 gives status 3; no
                            // orders leaves status 0.
                            boolean temp = orderMainInterface.getOrderNum(customerId, 365) >= 1;
                            //   有下单记录
                            if(!temp){
                                status=0;
                                logger.info("365天内订单用户:{}",customerId);
                            }else {
                                logger.info("用户参与活动状态为:{}",status);
                                status = 3;
                                logger.info("用户:{},在过去一年内有下单记录",customerId);
                            }
                        }else {
                            logger.info("用户:{}，已购买过活动:{}配置的类目",customerId,activeEntity.getActiveName());
                            return BaseJsonVo.error("已购买过活动配置的类目");
                        }
                    }
                }
            }

            logger.info("customerId:{},status={}",customerId,status);
            fitActiveResultVo.setStatus(status);
            return BaseJsonVo.success(fitActiveResultVo);
        }

        return BaseJsonVo.error("无效的活动");
    }
}
