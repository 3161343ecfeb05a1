/*
 * Checks a tag rule against how many 包年 deliver-type orders a contact has; Spring registers it as
 * bean tag_4. The two-argument check reads the count from Redis under a LongBuy: key built from
 * the phone, or from the customer id when no phone is bound. On a miss it asks
 * BIOrderDetailInvoke, caches a successful answer and passes the count to checkTagRule. The
 * three-argument check reads longYearOrderCount from a prefetched JSON object.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.entity.tag.OperateTypeEnum;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @class: LongBuyHandle
 * @desc: 有长期订购
 **/

@Component("tag_4")
public class LongBuyHandle extends TagRuleBase implements ITagRuleCustomer{
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;

    @Autowired
    private RedisService redisService;

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
        boolean groupRuleFlag = false;
        String phone = getUserPhone(user.getCustomerId());
        int hasOrderNum = 0;
        String key = "LongBuy:";
        BaseJsonVo<Integer> baseJsonVo = BaseJsonVo.error();
        // Set on a cache hit. On that path baseJsonVo stays the initial error object, so the final
        // check also needs this flag to treat the value as valid.
        boolean cacheHit = false;

        if(StringUtils.isNotEmpty(phone)){
            key += phone;

            Object cacheValue = redisService.get(key);
            if(cacheValue != null){
                hasOrderNum = Integer.valueOf(cacheValue.toString());
                cacheHit = true;
            }else {
                baseJsonVo = biOrderDetailInvoke.getOrderNumByPhoneAndDeliverType(phone,"包年");

                // Unlike tag_0, a failed call does not return at once. hasOrderNum stays 0,
                // nothing is cached, and the outcome is decided at the final check.
                if(baseJsonVo.isSuccess()){
                    if(baseJsonVo.getValue() == null) return false;

                    hasOrderNum = baseJsonVo.getValue();
                    redisService.save(key,hasOrderNum,30L * 60);
                }
            }
        }else{
            // The fallback key is LongBuy: followed by the customer id, for example LongBuy:1024.
            logger.info("用户:{}没有绑定手机号",user.getCustomerId());
            key += user.getCustomerId();
            Object cacheValue = redisService.get(key);
            if(cacheValue != null){
                hasOrderNum = Integer.valueOf(cacheValue.toString());
                cacheHit = true;
            }else {
                baseJsonVo = biOrderDetailInvoke.getOrderNumByCustomerIdAndDeliverType(user.getCustomerId(),"包年");

                if(baseJsonVo.isSuccess()){
                    if(baseJsonVo.getValue() == null) return false;

                    hasOrderNum = baseJsonVo.getValue();
                    redisService.save(key, hasOrderNum,30L * 60);
                }
            }
        }

        logger.info("用户值:{}, 规则要求:{},{} ", hasOrderNum, OperateTypeEnum.getName(tagRuleItem.getOperateType()), tagRuleItem.getRuleValue());

        // The rule is evaluated only when the count came from the cache or a successful call.
        // After a failed call, the user and the rule are logged as JSON and false is returned.
        if(cacheHit || baseJsonVo.isSuccess()){
            logger.info("用户长期订购订单数:{}",hasOrderNum);
            groupRuleFlag = checkTagRule(hasOrderNum,tagRuleItem);
        }else{
            logger.info("查询出错,用户:{},规则:{}", JsonUtils.toJson(user,false),JsonUtils.toJson(tagRuleItem,false));
        }

        return groupRuleFlag;
    }

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject) {
        int dataValue = 0;
        // A missing field gives false rather than a count of 0.
        if(jsonObject.get("longYearOrderCount") != null){
            dataValue = jsonObject.getIntValue("longYearOrderCount");
            return checkTagRule(dataValue,tagRuleItem);
        }else{
            return false;
        }
    }

}
