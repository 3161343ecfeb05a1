/*
 * Marks a contact as deleted when the contact's enterprise WeChat user id appears as a whole token
 * in the deleteTag text of a prefetched JSON object. Spring registers it as bean tag_15. The
 * two-argument check always returns false.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @class: DeletedHandle
 * @desc: 删除
 **/

@Component("tag_15")
public class DeletedHandle extends TagRuleBase implements ITagRuleCustomer {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
        // No data source is consulted here, so this overload never tags anyone.
        return false;
    }

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject) {
        if(jsonObject.get("deleteTag") != null){
            // For example, with deleteTag "u1,u2" user id u1 matches, but u12 does not match u1,
            // and a.u1 does not count as u1. Pattern.quote makes regex characters in the id
            // literal.
            String dataValue = jsonObject.getString("deleteTag");
            // Whole-id test on the raw deleteTag text: the id must not be flanked by other id
            // characters; a null user id never matches.
            String userId = user.getQyWeixinUserid();
            if(userId != null && Pattern.compile("(?<![\\w.@-])" + Pattern.quote(userId) + "(?![\\w.@-])").matcher(dataValue).find()){
                return true;
            }
        }
        return false;
    }

}
