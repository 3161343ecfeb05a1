/*
 * Checks a tag rule against the exchangeUnbuy integer from a prefetched JSON object and passes it
 * to checkTagRule. Spring registers it as bean tag_14. The two-argument check always returns
 * false.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @class: ExchangeUnBuyHandle
 * @desc: 换货后是否购买
 **/

@Component("tag_14")
public class ExchangeUnBuyHandle extends TagRuleBase implements ITagRuleCustomer {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
        // Without prefetched data this rule never matches.
        return false;
    }

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject) {
        // A missing field gives false; a present one is read as an int before the comparison.
        if(jsonObject.get("exchangeUnbuy") != null){
            int dataValue = jsonObject.getIntValue("exchangeUnbuy");
            return checkTagRule(dataValue,tagRuleItem);
        }
        return false;
    }

}
