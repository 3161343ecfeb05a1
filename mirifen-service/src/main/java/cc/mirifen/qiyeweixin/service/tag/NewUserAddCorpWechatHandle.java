/*
 * Handler for a rule on new users adding an enterprise WeChat account, registered as bean tag_11.
 * Both overloads return false, so this rule never tags a contact.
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

/**
 * @class: NewUserAddCorpWechatHandle
 * @desc: 新用户添加企业微信号
 **/

@Component("tag_11")
public class NewUserAddCorpWechatHandle extends TagRuleBase implements ITagRuleCustomer {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    PrepayCardQueryInterface prepayCardQueryService;

    /**
     * Neither overload consults prepayCardQueryService or any other data.
     */
    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
        return false;
    }

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject) {
        return false;
    }

}
