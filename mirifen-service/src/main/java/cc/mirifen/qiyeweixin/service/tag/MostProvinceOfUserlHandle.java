package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.entity.tag.OperateTypeEnum;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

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
     * The province BI reports most often for the bound phone over the last 365 days (the same
     * lookup as CorpTagService.marKTag4Province), cached under its own key prefix.
     */
    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
        boolean groupRuleFlag = false;
        String phone = getUserPhone(user.getCustomerId());
        String province = "";
        String key = "BIMostProvince:";

        BaseJsonVo<Map<String, Object>> baseJsonVo = BaseJsonVo.error();
        if(StringUtils.isNotEmpty(phone)){
            logger.info("用户:{}绑定手机号:{}", user.getCustomerId(), phone);
            key += phone;

            Object cacheProvince = redisService.get(key);
            if(cacheProvince != null){
                province = cacheProvince.toString();
            }else {
                baseJsonVo = biOrderDetailInvoke.getMostProvince(phone, 365);

                if(baseJsonVo.isSuccess()){
                    // A null value or one without a province returns false and is not cached, so
                    // the next call queries again.
                    if(baseJsonVo.getValue() == null || baseJsonVo.getValue().get("province") == null) return false;

                    province = baseJsonVo.getValue().get("province").toString().replace("省","").replace("市","");
                    redisService.save(key,province,30L * 60);
                }else{
                    return false;
                }
            }
        }else{
            // BI looks the province up by phone only, so a customer without one never matches.
            return false;
        }

        logger.info("用户值:{}, 规则要求:{},{} ", province, OperateTypeEnum.getName(tagRuleItem.getOperateType()), tagRuleItem.getRuleValue());
        // If the BI call failed, false was already returned and the rule is not checked.
        groupRuleFlag = checkTagRule(province,tagRuleItem);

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
