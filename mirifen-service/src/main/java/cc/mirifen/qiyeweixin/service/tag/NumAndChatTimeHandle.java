/*
 * Checks a rule of the form "days,count" against how many chat records a contact has in that
 * window, read through ChatDataMapper; Spring registers it as bean tag_12. The count and the
 * rule's count go to checkTagRule4Num. Only the two-argument check does any work; the
 * prefetched-JSON overload returns false.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.qiyeweixin.dao.chatdata.ChatDataMapper;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @class: NumAndChatTimeHandle
 * @desc: 聊天数量和用户是否在期间内聊过
 **/
@Component("tag_12")
public class NumAndChatTimeHandle extends TagRuleBase implements ITagRuleCustomer {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private ChatDataMapper chatDataMapper;

    @Autowired
    private RedisService redisService;

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem) {
        boolean groupRuleFlag = false;
        // ruleValue must hold at least two comma-separated integers, for example "7,3" gives day 7
        // and, below, num 3. A value with no comma throws ArrayIndexOutOfBoundsException when
        // index 1 is read.
        int day = Integer.valueOf(tagRuleItem.getRuleValue().split(",")[0]);

        int hasNum = 0;
        // The mapper receives the window in days, the value of DateUtils.date() and the contact's
        // external user id.
        Map<String,Object> map = chatDataMapper.getCustomerChatNum(day , DateUtils.date(), user.getExternalUserid());

        // With no row, or a row without external_userid, the count stays 0. The num column is cast
        // to Long, so a value of another type throws ClassCastException.
        if(map != null && map.containsKey("external_userid")){
            Long temp = (Long)map.get("num");
            hasNum = temp.intValue();
        }

        int num = Integer.valueOf(tagRuleItem.getRuleValue().split(",")[1]);

        groupRuleFlag = checkTagRule4Num(hasNum,num,tagRuleItem);

        return groupRuleFlag;
    }

    @Override
    public boolean checkCustomerRule(DistributorQiyeweixinExternalContactEntity user, TagRuleEntity tagRuleItem, JSONObject jsonObject) {
        return false;
    }
}
