/*
 * Spring component registered under the bean name "tag_8" whose two customer tag-rule checks both
 * return false for any contact, rule or JSON payload, so no contact ever matches through this
 * handler.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardQueryInterface;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("tag_8")
public class ActiveMumHandle extends TagRuleBase implements ITagRuleCustomer {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    PrepayCardQueryInterface prepayCardQueryService;

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
     return  false;
    }

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject) {
        return false;
    }


}
