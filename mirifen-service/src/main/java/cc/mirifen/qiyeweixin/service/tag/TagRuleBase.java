/*
 * Provides shared helpers for the tag rule handlers: a phone lookup, and comparisons of an
 * observed value with the rule's ruleValue text under its operateType. Subclasses pick the variant
 * that fits their data: int, string, boxed Integer or BigDecimal. Each variant checks operateType
 * against the OperateTypeEnum values it handles and returns false for any other operator. The
 * class carries no Spring annotation; its CustomerInterface field is injected when a subclass is
 * itself a bean, as the @Component handlers are.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.qiyeweixin.entity.tag.OperateTypeEnum;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import java.math.BigDecimal;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;

public class TagRuleBase {
    @Autowired
    CustomerInterface customerInterface;

    public String  getUserPhone(String customerId) {
        // Returns an empty string rather than null when no mobile is stored; callers test it with
        // isNotEmpty to choose between phone and customer-ID lookups.
        CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
        return  StringUtils.isNotEmpty(customerEntity.getMobile()) ? customerEntity.getMobile() : "";
    }

    // int类型检查
    public boolean checkTagRule(int baseValue, TagRuleEntity tagRuleItem) {
        boolean groupRuleFlag = false;
        // ruleValue must parse as an integer, or Integer.valueOf throws NumberFormatException,
        // which TagRuleContext catches and reports as false. Example: ruleValue "3" with greater
        // and baseValue 5 gives 5 > 3, true; with eq it boxes 5 and compares by value, false.
        Integer ruleValue = Integer.valueOf(tagRuleItem.getRuleValue());

        if (tagRuleItem.getOperateType() == OperateTypeEnum.eq.getValue()) {
            groupRuleFlag = (Objects.equals(baseValue, ruleValue));
        } else if (tagRuleItem.getOperateType() == OperateTypeEnum.greater.getValue()) {
            groupRuleFlag = (baseValue > ruleValue);
        } else if (tagRuleItem.getOperateType() == OperateTypeEnum.greater_eq.getValue()) {
            groupRuleFlag = (baseValue >= ruleValue);
        } else if (tagRuleItem.getOperateType() == OperateTypeEnum.less.getValue()) {
            groupRuleFlag = (baseValue < ruleValue);
        } else if (tagRuleItem.getOperateType() == OperateTypeEnum.less_eq.getValue()) {
            groupRuleFlag = (baseValue <= ruleValue);
        }
        return groupRuleFlag;
    }

    // 字符串类型检查
    public boolean checkTagRule(String baseValue, TagRuleEntity tagRuleItem) {
        boolean groupRuleFlag = false;
        // Only the rule value is trimmed. Since contains with an empty rule value is true for
        // every baseValue, not_contains with an empty rule never matches.
        String ruleValue = tagRuleItem.getRuleValue().trim();
        if (tagRuleItem.getOperateType() == OperateTypeEnum.eq.getValue()) {
            groupRuleFlag = (Objects.equals(baseValue, ruleValue));
        } else if (tagRuleItem.getOperateType() == OperateTypeEnum.not_eq.getValue()) {
            groupRuleFlag = !(Objects.equals(baseValue, ruleValue));
        } else if (tagRuleItem.getOperateType() == OperateTypeEnum.contains.getValue()) {
            groupRuleFlag = baseValue.contains(ruleValue);
        } else if (tagRuleItem.getOperateType() == OperateTypeEnum.not_contains.getValue()) {
            groupRuleFlag = !baseValue.contains(ruleValue);
        }
        return groupRuleFlag;
    }

    public boolean checkTagRule4Num(int hasValue, Integer ruleValue, TagRuleEntity tagRuleItem){
        boolean groupRuleFlag = false;

        // Same operators as the int check, but with a caller-supplied Integer. A null ruleValue
        // makes eq false and makes the other comparisons throw on unboxing.
        if(tagRuleItem.getOperateType() ==  OperateTypeEnum.eq.getValue() ){
            groupRuleFlag=(Objects.equals(hasValue , ruleValue));
        }else if(tagRuleItem.getOperateType() ==  OperateTypeEnum.greater.getValue() ){
            groupRuleFlag=(hasValue > ruleValue);
        }else if( tagRuleItem.getOperateType() ==  OperateTypeEnum.greater_eq.getValue() ){
            groupRuleFlag=(hasValue >= ruleValue);
        }else if( tagRuleItem.getOperateType() ==  OperateTypeEnum.less.getValue() ){
            groupRuleFlag=(hasValue  < ruleValue);
        }else if( tagRuleItem.getOperateType() ==  OperateTypeEnum.less_eq.getValue() ){
            groupRuleFlag=(hasValue <=ruleValue);
        }
        return groupRuleFlag;
    }

    public boolean checkTagRule4BigDecimal(BigDecimal baseValue, TagRuleEntity tagRuleItem){
        boolean groupRuleFlag = false;

        // compareTo ignores scale, so a rule of "2.0" equals a base of 2.00 under eq, which
        // BigDecimal.equals would reject. A non-numeric ruleValue throws NumberFormatException
        // here.
        BigDecimal ruleValue = new BigDecimal(tagRuleItem.getRuleValue());

        if(tagRuleItem.getOperateType() ==  OperateTypeEnum.eq.getValue()  ){
            groupRuleFlag= (ruleValue.compareTo(baseValue)==0) ;
        }else if(tagRuleItem.getOperateType() ==  OperateTypeEnum.greater.getValue()  ){
            groupRuleFlag= (baseValue.compareTo(ruleValue) >0) ;
        }else if(tagRuleItem.getOperateType() ==  OperateTypeEnum.greater_eq.getValue()  ){
            groupRuleFlag= (baseValue.compareTo(ruleValue)>=0) ;
        }else if( tagRuleItem.getOperateType() ==  OperateTypeEnum.less.getValue() ){
            groupRuleFlag= (baseValue.compareTo(ruleValue) <0) ;
        }else if( tagRuleItem.getOperateType() ==  OperateTypeEnum.less_eq.getValue() ){
            groupRuleFlag= (baseValue.compareTo(ruleValue) <=0) ;
        }
        return groupRuleFlag;
    }
}
