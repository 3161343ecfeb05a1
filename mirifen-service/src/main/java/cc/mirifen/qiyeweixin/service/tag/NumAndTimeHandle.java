/*
 * Checks a rule of the form "days,count" against a contact's order count within that many days;
 * Spring registers it as bean tag_3. The two-argument check caches the BIOrderDetailInvoke answer
 * in Redis per phone or customer id and window, then compares it with checkTagRule4Num. The
 * three-argument check reads a prefetched JSON object and supports only 90- and 180-day windows.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.qiyeweixin.entity.tag.OperateTypeEnum;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @class: NumAndTimeHandle
 * @desc: 订单后规则
 **/
@Component("tag_3")
public class NumAndTimeHandle extends TagRuleBase implements ITagRuleCustomer{
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;

    @Autowired
    MallOrderMainInterface orderMainInterface;

    @Autowired
    private RedisService redisService;

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
        boolean groupRuleFlag = false;
        // For example, ruleValue "90,2" gives day 90 here and num 2 further down.
        int day = Integer.valueOf(tagRuleItem.getRuleValue().split(",")[0]);
        int hasOrderNum = 0;
        String key = "NumAndTime:";

        BaseJsonVo<Integer> baseJsonVo = BaseJsonVo.error();
        String phone = getUserPhone(user.getCustomerId());

        if(StringUtils.isNotEmpty(phone)){
            // The window is part of the key, so rules with different day counts keep separate
            // entries, for example NumAndTime:<phone>:90 and NumAndTime:<phone>:180.
            key += phone + ":" + day;
            Object cacheValue = redisService.get(key);
            if(cacheValue != null){
                hasOrderNum = Integer.valueOf(cacheValue.toString()) ;
            }else {
                baseJsonVo = biOrderDetailInvoke.getOrderNumOfDayByPhone(phone,day);
                // A failed BI call returns false and caches nothing, so the next check queries
                // again.
                if(!baseJsonVo.isSuccess()) return false;

                if(baseJsonVo.isSuccess()){
                    // A null count or a failed call returns false uncached.
                    if(baseJsonVo.getValue() == null) return false;

                    hasOrderNum = baseJsonVo.getValue() ;
                    logger.info("用户:{},单数:{}",phone,hasOrderNum);
                    // The count is cached with 30L * 60 = 1800 as the expiry argument. A cached 0
                    // is reused like any other value.
                    redisService.save(key,hasOrderNum,30L * 60);
                }
            }
        }else{
            // No bound phone: the key and the BI query use the customer id, for example
            // NumAndTime:1024:90.
            key += user.getCustomerId() + ":" + day;
            Object cacheValue = redisService.get(key);
            if(cacheValue != null){
                hasOrderNum = Integer.valueOf(cacheValue.toString());
            }else {
                baseJsonVo = biOrderDetailInvoke.getOrderNumOfDayByCustomerId(user.getCustomerId(),day);
                if(!baseJsonVo.isSuccess()) return false;

                if(baseJsonVo.isSuccess()){
                    if(baseJsonVo.getValue() == null) return false;

                    hasOrderNum = baseJsonVo.getValue() ;
                    logger.info("用户:{},单数:{}",phone,hasOrderNum);
                    redisService.save(key,hasOrderNum,30L * 60);
                }
            }
        }

        // The count part is parsed only after the lookup. A ruleValue without a comma therefore
        // throws after the cache or BI work has already run.
        int num = Integer.valueOf(tagRuleItem.getRuleValue().split(",")[1]);

        logger.info("用户数:{}, 规则要求:{},{} ", hasOrderNum, OperateTypeEnum.getName(tagRuleItem.getOperateType()), tagRuleItem.getRuleValue());
        groupRuleFlag = checkTagRule4Num(hasOrderNum, num, tagRuleItem);

        return groupRuleFlag;
    }

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject) {

        int day = Integer.valueOf(tagRuleItem.getRuleValue().split(",")[0]);
        int dataValue = 0;
        int num = Integer.valueOf(tagRuleItem.getRuleValue().split(",")[1]);

        // The window selects the JSON field: 90 reads m3OrderCount and 180 reads m6OrderCount. Any
        // other day count returns false without a comparison.
        switch(day){
            case 90:{
                if(jsonObject.get("m3OrderCount") != null){
                    dataValue = jsonObject.getIntValue("m3OrderCount");
                }
                // Unlike the other handlers, a missing field is not a rejection here; the count
                // stays 0 and is still compared, so a rule such as "less than 2" can match.
                return checkTagRule4Num(dataValue, num, tagRuleItem);
            }
            case 180:{
                if(jsonObject.get("m6OrderCount") != null){
                    dataValue = jsonObject.getIntValue("m6OrderCount");
                }
                return checkTagRule4Num(dataValue, num, tagRuleItem);
            }
            default:return false;
        }
    }

}
