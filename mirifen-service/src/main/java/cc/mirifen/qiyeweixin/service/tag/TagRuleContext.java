/*
 * Dispatches a tag rule to its handler by rule type and keeps handler failures from reaching
 * callers. Spring supplies every ITagRuleCustomer bean keyed by bean name, and the constructor
 * copies them into a ConcurrentHashMap. Each check builds the key tag_ plus the rule type; e.g.
 * rule type 1 resolves to the tag_1 order-count handler.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TagRuleContext{
     protected Logger logger = LoggerFactory.getLogger(this.getClass());

        // 规则类型 bean 名称 -> 规则处理器
        private final Map<String, ITagRuleCustomer> ruleCustomerMap = new ConcurrentHashMap<>();

        @Autowired
        public TagRuleContext(Map<String, ITagRuleCustomer> ruleCustomerMap) {
            this.ruleCustomerMap.clear();
            ruleCustomerMap.forEach((k, v) -> {
                this.ruleCustomerMap.put(k, v);
            });
        }


        // 服务处理调用
        public boolean checkTagRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
            boolean groupRuleFlag=false;
            ITagRuleCustomer ruleCustomer = ruleCustomerMap.get("tag_" + tagRuleItem.getRuleType());
            // An unknown rule type finds no handler and yields false.
            if (ruleCustomer != null) {
                try {
                    groupRuleFlag=ruleCustomer.checkCustomerRule(user, tagRuleItem);
                }catch (Exception e) {
                    // Any exception, such as from a non-numeric rule value, is logged and turned
                    // into false, so it never propagates to the caller.
                    e.printStackTrace();
                    logger.error("用户:{}，检查规则:{}出错:{}", user.getCustomerId(), JsonUtils.toJson(tagRuleItem, false),e.getMessage() );
                }
            }
            return  groupRuleFlag;
        }
        public boolean checkTagRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject) {
            boolean groupRuleFlag=false;
            ITagRuleCustomer ruleCustomer = ruleCustomerMap.get("tag_" + tagRuleItem.getRuleType());
            if (ruleCustomer != null) {
                try {
                    groupRuleFlag=ruleCustomer.checkCustomerRule(user, tagRuleItem, jsonObject);
                }catch (Exception e) {
                    // This variant only prints the stack trace on failure and likewise returns
                    // false.
                    e.printStackTrace();
                }
            }
            return  groupRuleFlag;
        }
}
