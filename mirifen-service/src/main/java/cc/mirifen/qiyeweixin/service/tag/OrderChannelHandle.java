/*
 * Matches a contact's last-order purchase channel against a string tag rule; the bean name tag_5
 * is what TagRuleContext looks up for rule type 5. The live check takes the phone from
 * TagRuleBase.getUserPhone and asks BIOrderDetailInvoke for the last order's channel by phone, or
 * by customer ID when no phone is bound. It then hands the channel to
 * TagRuleBase.checkTagRule(String, rule). The JSON variant skips the remote calls and reads
 * lastChannelClass instead.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.entity.tag.OperateTypeEnum;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

// 购买渠道
@Component("tag_5")
public class OrderChannelHandle extends TagRuleBase implements  ITagRuleCustomer {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
        boolean groupRuleFlag = false;

        String phone = getUserPhone(user.getCustomerId());
        String channel="";
        if( StringUtils.isNotEmpty(phone)  ){
            BaseJsonVo<String> baseJsonVo = biOrderDetailInvoke.getChannelLastOrder(phone);
            // On the phone path, either a failed call or a null channel ends the check as a
            // non-match.
            if(baseJsonVo.isSuccess() ){
                if( baseJsonVo.getValue() == null ) {
                    return false;
                } else{
                    channel=baseJsonVo.getValue();
                }
            }else {
                return false;
            }
        }else{
            // 使用客户ID 查询
            logger.info("用户:{}没有绑定手机号", user.getCustomerId());
            BaseJsonVo<String> baseJsonVo = biOrderDetailInvoke.getChannelLastOrderByCustomerId(user.getCustomerId());
            if(baseJsonVo.isSuccess() ){
                // Here a successful call with a null value leaves channel as an empty string and
                // the rule is still evaluated, so not_eq or not_contains against any non-empty
                // rule value returns true.
                if( baseJsonVo.getValue() != null ) {
                    channel=baseJsonVo.getValue();
                }
            }else {
                return false;
            }
        }

        logger.info("用户末单购买渠道:{}", channel);
        logger.info("用户值:{}, 规则要求:{}{} ", channel, OperateTypeEnum.getName(tagRuleItem.getOperateType()), tagRuleItem.getRuleValue());
        groupRuleFlag=checkTagRule(channel, tagRuleItem);

        return  groupRuleFlag;
    }

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject ) {
        String dataValue="";
        // Only the rule value is trimmed: a lastChannelClass of "A" matches an eq rule of "A ",
        // but "A " does not match "A".
        if( jsonObject.get("lastChannelClass") != null) {
            dataValue=jsonObject.getString("lastChannelClass");
            return checkTagRule(dataValue,tagRuleItem);
        }else{
            return false;
        }
    }
}
