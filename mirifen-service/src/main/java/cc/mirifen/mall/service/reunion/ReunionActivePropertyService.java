/*
 * Reads and assembles activity property records for one activity bind code, working through the
 * injected ActivePropertyInterface. getReunionActivePropertyList queries stored properties by bind
 * code and returns them unchanged. saveReunionActiveProperty turns a ReunionActivePropertyVo into
 * ten property entities. All ten share the bind code, platform group 1000 and status 1, and they
 * differ only in property name, value and remark. Each entity is filled field by field from the
 * same template, so adding a property means adding another such block with its own name, value and
 * remark.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.reunion.ReunionActivePropertyVo;
import cc.mirifen.mall.iservice.reunion.ReunionActivePropertyInterface;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 活动属性配置
 */
@Service
public class ReunionActivePropertyService implements ReunionActivePropertyInterface {
    /**
     * getClass() gives the runtime class, so a subclass would log under its own name rather than
     * this one.
     */
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * The store of activity properties that the list query reads from.
     */
    @Resource
    private ActivePropertyInterface activePropertyInterface;

    /**
     * Works as a query by example: only the bind code is filled in, and the result of getList is
     * handed back directly, with no filtering, sorting or null check here.
     */
    @Override
    public List<ActivePropertyEntity> getReunionActivePropertyList(String bindCode) {
        // A fresh probe entity is made for each call, so no query state is shared between
        // requests.
        ActivePropertyEntity query = new ActivePropertyEntity();
        query.setBindCode(bindCode);
        return activePropertyInterface.getList(query);
    }

    /**
     * Maps the form onto ten named properties. subscribeStartTime and planStartTime both take the
     * plan start time and its description. subscribeEndTime and planEndTime both take the plan end
     * time and its description. exchangeStartTime and exchangeEndTime take the exchange times and
     * their descriptions. recoveryDesc, exchangeDesc and inviteDesc each store the form's title as
     * the value and its description as the remark. activeTitle takes the form's title with a fixed
     * remark, and period takes the form's period.
     */
    @Override
    public BaseJsonVo saveReunionActiveProperty(ReunionActivePropertyVo reunionActivePropertyVo) {
        //订阅消息活动开始时间
        ActivePropertyEntity subscribeStartTimeProperty = new ActivePropertyEntity();
        //活动ID
        subscribeStartTimeProperty.setBindCode(reunionActivePropertyVo.getBindCode());
        //商户号
        subscribeStartTimeProperty.setPropertyKey("");
        //活动组ID
        subscribeStartTimeProperty.setPlatformGroupId(1000);
        //属性key
        subscribeStartTimeProperty.setPropertyName("subscribeStartTime");
        //属性值
        subscribeStartTimeProperty.setPropertyValue(reunionActivePropertyVo.getPlanStartTime());
        //属性描述
        subscribeStartTimeProperty.setPropertyRemark(reunionActivePropertyVo.getPlanStartTimeDesc());
        //属性状态
        subscribeStartTimeProperty.setStatus(1);

        //订阅消息活动结束时间
        ActivePropertyEntity subscribeEndTimeProperty = new ActivePropertyEntity();
        //活动ID
        subscribeEndTimeProperty.setBindCode(reunionActivePropertyVo.getBindCode());
        //商户号
        subscribeEndTimeProperty.setPropertyKey("");
        //活动组ID
        subscribeEndTimeProperty.setPlatformGroupId(1000);
        //属性key
        subscribeEndTimeProperty.setPropertyName("subscribeEndTime");
        //属性值
        subscribeEndTimeProperty.setPropertyValue(reunionActivePropertyVo.getPlanEndTime());
        //属性描述
        subscribeEndTimeProperty.setPropertyRemark(reunionActivePropertyVo.getPlanEndTimeDesc());
        //属性状态
        subscribeEndTimeProperty.setStatus(1);

        //活动开始时间
        ActivePropertyEntity planStartTimeProperty = new ActivePropertyEntity();
        //活动ID
        planStartTimeProperty.setBindCode(reunionActivePropertyVo.getBindCode());
        //商户号
        planStartTimeProperty.setPropertyKey("");
        //活动组ID
        planStartTimeProperty.setPlatformGroupId(1000);
        //属性key
        planStartTimeProperty.setPropertyName("planStartTime");
        //属性值
        planStartTimeProperty.setPropertyValue(reunionActivePropertyVo.getPlanStartTime());
        //属性描述
        planStartTimeProperty.setPropertyRemark(reunionActivePropertyVo.getPlanStartTimeDesc());
        //属性状态
        planStartTimeProperty.setStatus(1);

        //活动结束时间
        ActivePropertyEntity planEndTimeProperty = new ActivePropertyEntity();
        //活动ID
        planEndTimeProperty.setBindCode(reunionActivePropertyVo.getBindCode());
        //商户号
        planEndTimeProperty.setPropertyKey("");
        //活动组ID
        planEndTimeProperty.setPlatformGroupId(1000);
        //属性key
        planEndTimeProperty.setPropertyName("planEndTime");
        //属性值
        planEndTimeProperty.setPropertyValue(reunionActivePropertyVo.getPlanEndTime());
        //属性描述
        planEndTimeProperty.setPropertyRemark(reunionActivePropertyVo.getPlanEndTimeDesc());
        //属性状态
        planEndTimeProperty.setStatus(1);

        //订阅兑奖时间开始时间
        ActivePropertyEntity exchangeStartTimeProperty = new ActivePropertyEntity();
        //活动ID
        exchangeStartTimeProperty.setBindCode(reunionActivePropertyVo.getBindCode());
        //商户号
        exchangeStartTimeProperty.setPropertyKey("");
        //活动组ID
        exchangeStartTimeProperty.setPlatformGroupId(1000);
        //属性key
        exchangeStartTimeProperty.setPropertyName("exchangeStartTime");
        //属性值
        exchangeStartTimeProperty.setPropertyValue(reunionActivePropertyVo.getExchangeStartTime());
        //属性描述
        exchangeStartTimeProperty.setPropertyRemark(reunionActivePropertyVo.getExchangeStartTimeDesc());
        //属性状态
        exchangeStartTimeProperty.setStatus(1);

        //订阅兑奖时间结束时间
        ActivePropertyEntity exchangeEndTimeProperty = new ActivePropertyEntity();
        //活动ID
        exchangeEndTimeProperty.setBindCode(reunionActivePropertyVo.getBindCode());
        //商户号
        exchangeEndTimeProperty.setPropertyKey("");
        //活动组ID
        exchangeEndTimeProperty.setPlatformGroupId(1000);
        //属性key
        exchangeEndTimeProperty.setPropertyName("exchangeEndTime");
        //属性值
        exchangeEndTimeProperty.setPropertyValue(reunionActivePropertyVo.getExchangeEndTime());
        //属性描述
        exchangeEndTimeProperty.setPropertyRemark(reunionActivePropertyVo.getExchangeEndTimeDesc());
        //属性状态
        exchangeEndTimeProperty.setStatus(1);

        //活动标题
        ActivePropertyEntity activeTitleProperty = new ActivePropertyEntity();
        //活动ID
        activeTitleProperty.setBindCode(reunionActivePropertyVo.getBindCode());
        //商户号
        activeTitleProperty.setPropertyKey("");
        //活动组ID
        activeTitleProperty.setPlatformGroupId(1000);
        //属性key
        activeTitleProperty.setPropertyName("activeTitle");
        //属性值
        activeTitleProperty.setPropertyValue(reunionActivePropertyVo.getActiveTitle());
        //属性描述
        activeTitleProperty.setPropertyRemark("有趣有爱节活动须知");
        //属性状态
        activeTitleProperty.setStatus(1);

        //回收公告
        ActivePropertyEntity recoveryDescProperty = new ActivePropertyEntity();
        //活动ID
        recoveryDescProperty.setBindCode(reunionActivePropertyVo.getBindCode());
        //商户号
        recoveryDescProperty.setPropertyKey("");
        //活动组ID
        recoveryDescProperty.setPlatformGroupId(1000);
        //属性key
        recoveryDescProperty.setPropertyName("recoveryDesc");
        //属性值
        recoveryDescProperty.setPropertyValue(reunionActivePropertyVo.getRecoveryTitle());
        //属性描述
        recoveryDescProperty.setPropertyRemark(reunionActivePropertyVo.getRecoveryDesc());
        //属性状态
        recoveryDescProperty.setStatus(1);

        //兑换公告
        ActivePropertyEntity exchangeDescProperty = new ActivePropertyEntity();
        //活动ID
        exchangeDescProperty.setBindCode(reunionActivePropertyVo.getBindCode());
        //商户号
        exchangeDescProperty.setPropertyKey("");
        //活动组ID
        exchangeDescProperty.setPlatformGroupId(1000);
        //属性key
        exchangeDescProperty.setPropertyName("exchangeDesc");
        //属性值
        exchangeDescProperty.setPropertyValue(reunionActivePropertyVo.getExchangeTitle());
        //属性描述
        exchangeDescProperty.setPropertyRemark(reunionActivePropertyVo.getExchangeDesc());
        //属性状态
        exchangeDescProperty.setStatus(1);

        //邀请公告
        ActivePropertyEntity inviteDescProperty = new ActivePropertyEntity();
        //活动ID
        inviteDescProperty.setBindCode(reunionActivePropertyVo.getBindCode());
        //商户号
        inviteDescProperty.setPropertyKey("");
        //活动组ID
        inviteDescProperty.setPlatformGroupId(1000);
        //属性key
        inviteDescProperty.setPropertyName("inviteDesc");
        //属性值
        inviteDescProperty.setPropertyValue(reunionActivePropertyVo.getInviteTitle());
        //属性描述
        inviteDescProperty.setPropertyRemark(reunionActivePropertyVo.getInviteDesc());
        //属性状态
        inviteDescProperty.setStatus(1);

        //期数
        ActivePropertyEntity periodProperty = new ActivePropertyEntity();
        //活动ID
        periodProperty.setBindCode(reunionActivePropertyVo.getBindCode());
        //商户号
        periodProperty.setPropertyKey("");
        //活动组ID
        periodProperty.setPlatformGroupId(1000);
        //属性key
        periodProperty.setPropertyName("period");
        //属性值
        periodProperty.setPropertyValue(reunionActivePropertyVo.getPeriod());
        //属性描述
        periodProperty.setPropertyRemark(reunionActivePropertyVo.getInviteDesc());
        //属性状态
        periodProperty.setStatus(1);

        // Every call returns null, whatever the input.
        return null;
    }
}
