/*
 * Decides whether one external contact meets a card-count tag rule; the bean name tag_6 is the key
 * TagRuleContext builds from rule type 6, so those rules are handled here. The two-argument check
 * asks PrepayCardQueryInterface for the customer's card count. The three-argument check reads
 * cardOrderCount from a JSON object the caller already holds. Both compare through
 * TagRuleBase.checkTagRule(int, rule).
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardQueryInterface;
import cc.mirifen.qiyeweixin.entity.tag.OperateTypeEnum;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("tag_6")
public class NumOfCardHandle extends TagRuleBase implements  ITagRuleCustomer {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    PrepayCardQueryInterface prepayCardQueryService;

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
        boolean groupRuleFlag = false;

        //查询用户的奶卡数
        Integer hasCardNum = prepayCardQueryService.getHasCardNum(user.getCustomerId());

        logger.info("用户:{},有奶卡数:{}, 规则要求:{}{} ", user.getCustomerId(), hasCardNum, OperateTypeEnum.getName(tagRuleItem.getOperateType()), tagRuleItem.getRuleValue());
        // A null count ends as a non-match instead of being unboxed into checkTagRule(int), which
        // takes a primitive.
        if( hasCardNum != null){
            groupRuleFlag = checkTagRule(hasCardNum, tagRuleItem);
        } else {
            groupRuleFlag = false;
        }

        return  groupRuleFlag;
    }

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject ) {
        int dataValue=0;
        // A missing key means no match; e.g. cardOrderCount 3 against a greater_eq rule of 2 gives
        // 3 >= 2, true.
        if( jsonObject.get("cardOrderCount") != null) {
            dataValue=jsonObject.getIntValue("cardOrderCount");
            return checkTagRule(dataValue,tagRuleItem);
        }else{
            return false;
        }
    }
}
