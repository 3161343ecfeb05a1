/*
 * Stores an activity's invite rules and their cash tickets, which are linked by a shared bind
 * code. Saving first validates the input, then deletes any rule that matches, then inserts the new
 * rule and its tickets, all in one transaction. A rule that replaces an old one takes over the old
 * rule's bind code. Lookups are cached in memcached under activeNo-based keys, and removeCache
 * evicts them. Copying gives each copied rule a new bind code and then copies the tickets from the
 * source code to the new one.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveCashticketMapper;
import cc.mirifen.active.dao.active.ActiveRuleMapper;
import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveRuleEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveRuleInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Saves activity invite rules with their cash tickets, and serves cached rule lookups by activeNo.
 */
@Service
public class ActiveRuleService extends ActiveBaseService implements ActiveRuleInterface {
    @Autowired
    private ActiveRuleMapper activeRuleMapper;
    @Autowired
    private ActiveCashticketMapper activeCashticketMapper;


    /**
     * This replaces the rule: validate, delete any matching rule, then insert. A failed check
     * returns that error before anything changes; a failed insert rolls the delete back.
     */
    @Override
    @Transactional
    public BaseJsonVo saveActiveRule(ActiveRuleEntity activeRuleEntity, List<ActiveCashticketEntity> activeCashTickets) {
        // Eviction is keyed by the incoming activeNo and runs even when the later validation
        // fails.
        removeCache(activeRuleEntity);
        // Besides validating, this sets bindCode on the entity, either from a matched old rule or
        // freshly generated, before the insert below reads it.
        BaseJsonVo result = deleteActiveRule(activeRuleEntity, activeCashTickets);
        if (result.isSuccess()) {

            activeRuleEntity.setCreateTime(DateUtils.now());
            // Missing bounds default to 1..100 invites.
            if (activeRuleEntity.getInviteQuantityMin() == null) {
                activeRuleEntity.setInviteQuantityMin(1);
            }
            if (activeRuleEntity.getInviteQuantityMax() == null) {
                activeRuleEntity.setInviteQuantityMax(100);
            }
            // The insert counts as successful when at least one row is written. Otherwise the cash
            // tickets are not inserted.
            boolean temp = activeRuleMapper.insert(activeRuleEntity) >= 1;
            if (!temp) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return BaseJsonVo.error("活动规则保存失败");
            }
            // The tickets take the rule's bind code, which may be the replaced rule's.
            activeCashTickets.forEach(c -> c.setBindCode(activeRuleEntity.getBindCode()));
            // The list cannot be empty here, because checkSaveActiveRule already rejects an empty
            // list; the batch result is not checked.
            activeCashticketMapper.insertActiveCashticketBatch(activeCashTickets);
            // On success the caller gets the validation result, which is success with an empty
            // string value.
            return result;
        }

        return result;
    }

    /**
     * 如果分享规则已存在，则删除
     *
     * @param activeRuleEntity  分享规则对象
     * @param activeCashTickets 需要的优惠券
     * @return
     */
    private BaseJsonVo deleteActiveRule(ActiveRuleEntity activeRuleEntity, List<ActiveCashticketEntity> activeCashTickets) {
        BaseJsonVo result = checkSaveActiveRule(activeRuleEntity, activeCashTickets);
        if (result.isSuccess()) {

            // The probe carries only activeNo and any min or proId given. A null inviteQuantityMin
            // stays null at this point, since the default of 1 is applied later in saveActiveRule.
            ActiveRuleEntity parameterActiveRule = new ActiveRuleEntity();
            parameterActiveRule.setActiveNo(activeRuleEntity.getActiveNo());

            if (activeRuleEntity.getInviteQuantityMin() != null) {
                parameterActiveRule.setInviteQuantityMin(activeRuleEntity.getInviteQuantityMin());
            }

            if (StringUtils.isNotEmpty(activeRuleEntity.getProId())) {
                parameterActiveRule.setProId(activeRuleEntity.getProId());
            }

            // At most one existing rule is replaced per save, whatever getSingle picks.
            ActiveRuleEntity temp = this.activeRuleMapper.getSingle(parameterActiveRule);
            if (temp != null) {
                removeCache(activeRuleEntity);
                // The old bind code is copied before the deletes, so the next line removes the old
                // rule's tickets and the new tickets reuse the same code.
                activeRuleEntity.setBindCode(temp.getBindCode());
                activeRuleMapper.deleteByPrimaryKey(temp.getActiveRuleId());
                activeCashticketMapper.deleteCashticketByBindCode(activeRuleEntity.getBindCode());
            } else {
                // A caller-supplied bind code is kept for a fresh rule; only an empty one is
                // replaced by a random id.
                if (StringUtils.isEmpty(activeRuleEntity.getBindCode())) {
                    activeRuleEntity.setBindCode(String.valueOf(RandomUtils.generateId()));
                }
            }
        }
        return result;
    }

    /**
     * A null or empty ticket list is rejected first. activeNo must be non-null, or isEmpty throws.
     */
    private BaseJsonVo checkSaveActiveRule(ActiveRuleEntity rule, List<ActiveCashticketEntity> activeCashTickets) {
        BaseJsonVo result = BaseJsonVo.success("");
        if (activeCashTickets != null) {

            if (rule == null) {
                return BaseJsonVo.error("活动不正确");
            }

            if (activeCashTickets.size() == 0) {
                return BaseJsonVo.error("必须选择优惠券");
            }

            if (rule.getActiveNo().isEmpty()) {
                return BaseJsonVo.error("活动不正确");
            }

        } else {
            return BaseJsonVo.error("必须选择优惠券");
        }
        return result;
    }

    /**
     * 验证规则
     *
     * @param rule
     * @return
     */
    private BaseJsonVo checkSaveActiveRule(ActiveRuleEntity rule) {
        if (rule == null) {
            return BaseJsonVo.error("未知的兑奖规则");
        }
        if (rule.getInviteQuantityMin() == null || rule.getInviteQuantityMin() == 0) {
            return BaseJsonVo.error("起始邀请数量有误");
        }
        if (rule.getInviteQuantityMax() == null || rule.getInviteQuantityMax() == 0) {
            return BaseJsonVo.error("截止邀请数量有误");
        }
        // Equal bounds pass, for example min 5 with max 5; min 5 with max 3 is rejected.
        if (rule.getInviteQuantityMax() < rule.getInviteQuantityMin()) {
            return BaseJsonVo.error("截止邀请数量不能小于起始邀请数量");
        }
        if (StringUtils.isEmpty(rule.getActiveNo())) {
            return BaseJsonVo.error("无效的活动");
        }
        return BaseJsonVo.success("");
    }


    /**
     * 根据活动编号和次数获取规则
     *
     * @param activeNo 活动编号
     * @param count    次数
     * @return 规则实体
     */
    @Override
    @ReadThroughSingleCache(namespace = "ActiveRuleService.getRuleByQuantity", expiration = 300)
    public ActiveRuleEntity getRuleByQuantity(@ParameterValueKeyProvider(order = 0) String activeNo, @ParameterValueKeyProvider(order = 1) Integer count) {
        // Cached for 300 seconds under the pair of activeNo and count as key.
        return activeRuleMapper.getRuleByQuantity(activeNo, count);
    }

    /**
     * 获取该活动中起始被赞数量最小的规则
     *
     * @param activeNo 活动编号
     * @return 兑奖规则
     */
    @Override
    @ReadThroughSingleCache(namespace = "ActiveRuleService.getRuleByQuantity")
    public ActiveRuleEntity getRuleByQuantity(@ParameterValueKeyProvider String activeNo) {
        ActiveRuleEntity activeRule = new ActiveRuleEntity();
        activeRule.setActiveNo(activeNo);

        List<ActiveRuleEntity> list = activeRuleMapper.getList(activeRule);
        // With no rules the result is null rather than an exception, so the get() below always has
        // an element.
        if (list == null || list.size() < 1) {
            return null;
        }
        // The rule with the smallest inviteQuantityMin wins; for example, mins 5, 1 and 10 return
        // the rule with 1. A null min among the rules would throw inside the comparator.
        return list.stream().sorted(Comparator.comparing(ActiveRuleEntity::getInviteQuantityMin)).findFirst().get();
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveRuleService.getRuleList", expiration = 300)
    public List<ActiveRuleEntity> getRuleList(@ParameterValueKeyProvider String activeNo) {
        ActiveRuleEntity activeRule = new ActiveRuleEntity();
        // Only activeNo is set, so the list holds the activity's rules of every proId.
        activeRule.setActiveNo(activeNo);
        return activeRuleMapper.getList(activeRule);
    }

    /**
     * 删除缓存
     *
     * @param activeRuleEntity
     */
    private void removeCache(ActiveRuleEntity activeRuleEntity) {
        // The getRuleList and single-argument getRuleByQuantity entries are cleared, keyed by
        // activeNo.
        if (activeRuleEntity != null) {
            // Keys are the plain activeNo string, so they match entries written under the
            // single-parameter key of each method.
            memcachedService.delete("ActiveRuleService.getRuleList", activeRuleEntity.getActiveNo());
            memcachedService.delete("ActiveRuleService.getRuleByQuantity", activeRuleEntity.getActiveNo());
        }
    }

    @Override
    public List<ActiveRuleEntity> getRuleListByBindCodeAndProId(String bindCode, String proId) {
        ActiveRuleEntity activeRule = new ActiveRuleEntity();
        // Both fields go into the probe, so the list narrows to one bind code and one product.
        activeRule.setBindCode(bindCode);
        activeRule.setProId(proId);
        return activeRuleMapper.getList(activeRule);
    }

    @Override
    @Transactional
    public BaseJsonVo copyActiveRule(ActiveEntity sourceAct, String objActiveNo) {
        ActiveRuleEntity ruleEntity = new ActiveRuleEntity();
        ruleEntity.setActiveNo(sourceAct.getActiveNo());
        // An empty list inserts nothing and still returns success.
        List<ActiveRuleEntity> lst = activeRuleMapper.getList(ruleEntity);
        for (ActiveRuleEntity p : lst) {
            // The source code is saved before it is overwritten, because the ticket copy below
            // reads it.
            String sourceBindCode = p.getBindCode();

            p.setActiveNo(objActiveNo);
            // Clearing the id keeps the source row's key from being reused by the insert.
            p.setActiveRuleId(null);
            // Each copied rule gets its own unique code, so the tickets of the source and the
            // target stay apart.
            p.setBindCode(IDGenerate.getUniqueIdStr());
            activeRuleMapper.insertSelective(p);

            // Tickets are copied one rule at a time, right after that rule's insert, inside the
            // same transaction.
            activeCashticketInterface.copyActiveQrCodeCoupon(sourceBindCode, p.getBindCode());
        }
        return BaseJsonVo.success("");
    }

    @Autowired
    @Lazy
    private ActiveCashticketInterface activeCashticketInterface;
}
