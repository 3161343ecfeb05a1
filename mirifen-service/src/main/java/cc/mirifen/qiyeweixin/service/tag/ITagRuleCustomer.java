/*
 * Contract for a tag-rule handler: decide whether one contact satisfies one rule, either by
 * fetching data itself or from a prefetched JSON object.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import com.alibaba.fastjson.JSONObject;

/**
 * @class: ITagRuleCustomer
 * @desc: 标签规则类型,用户客户
 **/
public interface ITagRuleCustomer {

    /**
     * Handler fetches any data it needs.
     */
    boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user,TagRuleEntity tagRuleItem);

    /**
     * Handler reads fields from jsonObject.
     */
    boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user,TagRuleEntity tagRuleItem,JSONObject jsonObject);
}
