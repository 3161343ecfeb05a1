/*
 * Matches a contact's order count against a numeric tag rule and is the tag_1 bean that
 * TagRuleContext picks for rule type 1. The live check builds a Redis key from the prefix
 * OrderNum: plus the bound phone, or plus the customer ID when getUserPhone returns empty. It uses
 * a cached count when one exists; otherwise it asks BIOrderDetailInvoke and caches a successful
 * answer. The fromCache flag and the BI response together decide whether the count is real before
 * checkTagRule(int, rule) runs. The JSON variant reads orderCount directly.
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

// 购买次数
@Component("tag_1")
public class OrderNumHandle extends TagRuleBase implements  ITagRuleCustomer {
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
        String key="OrderNum:";
        // 订单数是否取自缓存
        boolean fromCache = false;

        // Starts as an error result and is replaced only by a real BI call, so the final check can
        // tell a lookup that never succeeded apart from a count of 0.
        BaseJsonVo<Integer> baseJsonVo = BaseJsonVo.error();

        if( StringUtils.isNotEmpty(phone) ){
            // 使用手机号查询
            key=key+phone;
            Object cacheValue = redisService.get(key);
            if( cacheValue != null ){
                // Parsed through toString, so the stored Integer and a string form of it give the
                // same int.
                hasOrderNum = Integer.valueOf(cacheValue.toString()).intValue();
                fromCache = true;
            }else {
                baseJsonVo = biOrderDetailInvoke.getOrderNumByPhone(phone);
                // An unsuccessful call is not cached and falls through with hasOrderNum still 0;
                // the check at the end then refuses to evaluate it.
                if (baseJsonVo.isSuccess()) {
                    if (baseJsonVo.getValue() == null) {
                        return false;
                    } else {
                        hasOrderNum = baseJsonVo.getValue().intValue();
                        // Saved with 30*60 = 1800 as its expiry argument, so later rules for the
                        // same phone reuse the count instead of calling the BI service again.
                        redisService.save(key, Integer.valueOf(hasOrderNum), 30*60L);
                    }
                }
            }
        }else{
            // 使用客户ID 查询
            logger.info("用户:{}没有绑定手机号", user.getCustomerId());
            // Customer-ID keys share the OrderNum: prefix with phone keys.
            key=key+user.getCustomerId();
            Object cacheValue = redisService.get(key);
            if( cacheValue != null ){
                hasOrderNum = Integer.valueOf(cacheValue.toString()).intValue();
                fromCache = true;
            }else {
                baseJsonVo = biOrderDetailInvoke.getOrderNumByCustomerId(user.getCustomerId());
                if (baseJsonVo.isSuccess()) {
                    if (baseJsonVo.getValue() == null) {
                        return false;
                    } else {
                        hasOrderNum = baseJsonVo.getValue().intValue();
                        redisService.save(key, Integer.valueOf(hasOrderNum), 30*60L);
                    }
                }
            }
        }

        logger.info("用户值:{}, 规则要求:{},{} ", hasOrderNum, OperateTypeEnum.getName(tagRuleItem.getOperateType()), tagRuleItem.getRuleValue());

        // A failed lookup returns false instead of testing 0, so a rule such as less than 1 does
        // not match a contact whose orders could not be counted.
        if(fromCache || baseJsonVo.isSuccess()) {
            logger.info("用户订单数:{}", hasOrderNum);
            groupRuleFlag=checkTagRule(hasOrderNum, tagRuleItem);
        }else{
            logger.info("查询用户订单数出错,用户:{},规则:{}", JsonUtils.toJson(user, false), JsonUtils.toJson(tagRuleItem, false));
        }
        return  groupRuleFlag;
    }

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject ) {
        int dataValue=0;
        if( jsonObject.get("orderCount") != null) {
            dataValue=jsonObject.getIntValue("orderCount");
            return checkTagRule(dataValue,tagRuleItem);
        }else{
            return false;
        }
    }
}
