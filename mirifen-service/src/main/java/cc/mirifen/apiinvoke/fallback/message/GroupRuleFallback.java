/*
 * Supplies the GroupRuleInvoke that Feign's Hystrix support uses when a call for group rules, tags
 * or tag options fails. create builds a new anonymous implementation on each call. Every method in
 * it throws a RuntimeException whose message says baseservice cannot be reached, so a failed
 * remote call ends in an exception for the caller rather than an empty BaseJsonVo.
 */
package cc.mirifen.apiinvoke.fallback.message;

import cc.mirifen.apiinvoke.message.GroupRuleInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import feign.hystrix.FallbackFactory;

import org.springframework.stereotype.Component;

/**
 * 用户分群
 */
@Component
public class GroupRuleFallback implements FallbackFactory<GroupRuleInvoke> {
    /**
     * The throwable describing why the remote call failed is received here, but none of the
     * returned methods reads it, so the exceptions they throw carry only the fixed message.
     */
    @Override
    public GroupRuleInvoke create(Throwable throwable) {
        return new GroupRuleInvoke() {
            @Override
            public BaseJsonVo saveTagOption(String key, String value, Integer tagId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo getTagOptionListByTagId(Integer groupId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo getTagList(Integer pid) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo importLableUser(Integer groupId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo getTagTypeRuleList() {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo getTagTypeRuleListByTagType(Integer tagType) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo getRuleList(Integer groupId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            @Override
            public BaseJsonVo deleteGroupRule(Integer groupId) {
                throw new RuntimeException("baseservice服务调不通了");
            }

            // deleteRule takes a primitive int while the other id parameters are Integer; the
            // fallback ignores its arguments in every case, so neither null nor zero changes the
            // outcome.
            @Override
            public BaseJsonVo deleteRule(int ruleId) {
                throw new RuntimeException("baseservice服务调不通了");
            }
        };
    }
}
