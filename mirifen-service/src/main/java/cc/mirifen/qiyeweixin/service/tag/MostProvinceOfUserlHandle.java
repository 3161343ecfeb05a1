package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.common.cache.RedisService;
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
 * @class: MostProvinceOfUserlHandle
 * @desc: 行为最多的省份
 **/
@Component("tag_13")
public class MostProvinceOfUserlHandle extends TagRuleBase implements ITagRuleCustomer {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;

    @Autowired
    private RedisService redisService;

    /**
     * Same lookup and same key prefix as the last-order-days handler, so a value cached by either
     * handler is read by both.
     */
    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
        boolean groupRuleFlag = false;
        String phone = getUserPhone(user.getCustomerId());
        int day = 0;
        String key = "BIDayOfLastOrder:";

        BaseJsonVo<Integer> baseJsonVo = BaseJsonVo.error();
        if(StringUtils.isNotEmpty(phone)){
            logger.info("用户:{}绑定手机号:{}", user.getCustomerId(), phone);
            key += phone;

            Object cacheDay = redisService.get(key);
            if(cacheDay != null){
                day = Integer.valueOf(cacheDay.toString());
            }else {
                baseJsonVo = biOrderDetailInvoke.getCustomerLastOrderDaysByPhone(phone);

                if(baseJsonVo.isSuccess()){
                    // A null value returns false and is not cached, so the next call queries
                    // again.
                    if(baseJsonVo.getValue() == null) return false;

                    day = baseJsonVo.getValue();
                    redisService.save(key,day,30L * 60);
                }else{
                    return false;
                }
            }
        }else{
            key += user.getCustomerId();

            Object cacheDay = redisService.get(key);
            if(cacheDay != null){
                day = Integer.valueOf(cacheDay.toString());
            }else {
                baseJsonVo = biOrderDetailInvoke.getCustomerLastOrderDaysByCustomerId(user.getCustomerId());

                if(baseJsonVo.isSuccess()){
                    if(baseJsonVo.getValue() == null) return false;

                    day = baseJsonVo.getValue();
                    redisService.save(key,day,30L * 60);
                }else{
                    return false;
                }
            }
        }

        logger.info("用户值:{}, 规则要求:{},{} ", day, OperateTypeEnum.getName(tagRuleItem.getOperateType()), tagRuleItem.getRuleValue());
        // If the BI call failed, false was already returned and the rule is not checked.
        groupRuleFlag = checkTagRule(day,tagRuleItem);

        return groupRuleFlag;
    }

    /**
     * Province comparison from the precomputed maxProvince field; an absent field never matches.
     */
    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject) {
        String province = "";
        if(jsonObject.get("maxProvince") != null){
            // Every 省 and 市 character is removed wherever it appears, so 广东省 becomes 广东 before the
            // string rule check.
            province = jsonObject.getString("maxProvince").replace("省","").replace("市","");
            return checkTagRule(province,tagRuleItem);
        }else{
            return false;
        }
    }
}
