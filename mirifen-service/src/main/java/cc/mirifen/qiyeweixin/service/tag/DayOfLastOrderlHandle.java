/*
 * Decides whether a contact meets a tag rule on the number of days since their last order; Spring
 * registers it as bean tag_0. The two-argument check reads the day count from Redis, asks
 * BIOrderDetailInvoke on a miss, caches the answer and passes it to checkTagRule. The
 * three-argument check takes the count from a prefetched JSON object instead.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @class: DayOfLastOrderlHandle
 * @desc: 末次消费距离
 **/

@Component("tag_0")
public class DayOfLastOrderlHandle extends TagRuleBase implements ITagRuleCustomer {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;

    @Autowired
    private RedisService redisService;

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
        boolean groupRuleFlag = false;
        // The lookup is keyed and queried by phone when getUserPhone returns a non-empty value,
        // otherwise by customer id.
        String phone = getUserPhone(user.getCustomerId());
        int day = 0;
        String key = "BIDayOfLastOrder:";

        BaseJsonVo<Integer> baseJsonVo = BaseJsonVo.error();
        if(StringUtils.isNotEmpty(phone)){
            key += phone;

            Object cacheDay = redisService.get(key);
            if(cacheDay != null){
                // A cached value is parsed from its string form; text that is not an integer makes
                // Integer.valueOf throw NumberFormatException.
                day = Integer.valueOf(cacheDay.toString());
            }else {
                baseJsonVo = biOrderDetailInvoke.getCustomerLastOrderDaysByPhone(phone);
                // A failed BI call returns false and caches nothing, so the next check asks BI
                // again.
                if(!baseJsonVo.isSuccess()) return false;

                if(baseJsonVo.isSuccess()){
                    if(baseJsonVo.getValue() == null) return false;

                    day = baseJsonVo.getValue();
                    // Only successful non-null answers are cached, with 30L * 60 = 1800 as the
                    // expiry argument, and later checks on the same key reuse that value without
                    // calling BI.
                    redisService.save(key,day,30L * 60);
                }
            }
        }else{
            key += user.getCustomerId();

            Object cacheDay = redisService.get(key);
            if(cacheDay != null){
                day = Integer.valueOf(cacheDay.toString());
            }else {
                baseJsonVo = biOrderDetailInvoke.getCustomerLastOrderDaysByCustomerId(user.getCustomerId());
                if(!baseJsonVo.isSuccess()) return false;

                if(baseJsonVo.isSuccess()){
                    if(baseJsonVo.getValue() == null) return false;

                    day = baseJsonVo.getValue();
                    redisService.save(key,day,30L * 60);
                }
            }
        }

        // If the BI call failed, the method has already returned false.
        groupRuleFlag = checkTagRule(day,tagRuleItem);

        return groupRuleFlag;
    }

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject) {
        int day = 0;
        // A missing lastBuyOfDay gives false instead of being treated as 0 days.
        if(jsonObject.get("lastBuyOfDay") != null){
            day = jsonObject.getIntValue("lastBuyOfDay");
            return checkTagRule(day,tagRuleItem);
        }else{
            return false;
        }
    }
}
