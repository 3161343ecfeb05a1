/*
 * Stores and reads tiered invite rules for an activity. Each rule holds an
 * inviteQuantityMin/inviteQuantityMax range and a bindCode that ties it to cash-ticket rows. Saves
 * that come with tickets validate first, then replace any matching stored rule and its tickets,
 * keeping the old bindCode, and then insert the new rule and the ticket batch. Rule lists and
 * quantity lookups are read through memcached. Writes clear the entries keyed by activeNo through
 * removeCache. copyActiveRule copies every rule of one activity to another activeNo, each with a
 * new bindCode.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveCashticketMapper;
import cc.mirifen.active.dao.active.ActiveRuleMapper;
import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveRuleEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveRuleInterface;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActiveRuleService extends BaseService implements ActiveRuleInterface {
    @Autowired
    private ActiveRuleMapper activeRuleMapper;

    @Autowired
    private ActiveCashticketMapper activeCashticketMapper;
    @Autowired
    @Lazy
    private ActiveCashticketInterface activeCashticketInterface;
    @Autowired
    private MemcachedService memcachedService;

    @Override
    public BaseJsonVo saveActiveRule(ActiveRuleEntity activeRuleEntity) {
        // Runs the range and activeNo checks only. Tickets are not involved, and no existing rule
        // is looked up or replaced.
        BaseJsonVo baseJsonVo = this.checkSaveActiveRule(activeRuleEntity);
        if (!baseJsonVo.isSuccess()) return baseJsonVo;
        // A UUID string has 36 characters, so dropping its four dashes gives a 32-character hex
        // bindCode.
        activeRuleEntity.setBindCode(UUID.randomUUID().toString().replace("-", ""));
        activeRuleEntity.setCreateTime(DateUtils.now());
        removeCache(activeRuleEntity);
        return activeRuleMapper.insertSelective(activeRuleEntity) >= 1 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");
    }

    @Override
    public BaseJsonVo saveActiveRule(ActiveRuleEntity activeRuleEntity, List<ActiveCashticketEntity> activeCashTickets) {
        // The cache is cleared before validation runs, so even a rejected save evicts the activeNo
        // entries.
        removeCache(activeRuleEntity);
        BaseJsonVo result = deleteActiveRule(activeRuleEntity, activeCashTickets);
        if (result.isSuccess()) {
            activeRuleEntity.setCreateTime(DateUtils.now());
            // The defaults are set after deleteActiveRule has already searched. A null min
            // therefore did not narrow that search. For example, a rule sent with null min and max
            // is stored as 1 to 100.
            if (activeRuleEntity.getInviteQuantityMin() == null) {
                activeRuleEntity.setInviteQuantityMin(1);
            }
            if (activeRuleEntity.getInviteQuantityMax() == null) {
                activeRuleEntity.setInviteQuantityMax(100);
            }
            boolean temp = activeRuleMapper.insert(activeRuleEntity) >= 1;
            if (!temp) {
                return BaseJsonVo.error("活动规则保存失败");
            }
            // The tickets are inserted exactly as passed; this method sets no field on them, and
            // the batch insert's count is not checked.
            activeCashticketMapper.insertActiveCashticketBatch(activeCashTickets);
            return result;
        }
        return result;
    }

    @Override
    public BaseJsonVo saveActiveRuleByProId(ActiveRuleEntity activeRuleEntity, List<ActiveCashticketEntity> activeCashTickets) {
        // Same flow as the two-argument saveActiveRule, but null bounds get no defaults and the
        // cache is cleared only after the insert succeeds.
        BaseJsonVo result = deleteActiveRule(activeRuleEntity, activeCashTickets);
        if (result.isSuccess()) {
            activeRuleEntity.setCreateTime(DateUtils.now());
            boolean temp = activeRuleMapper.insert(activeRuleEntity) >= 1;
            if (!temp) {
                return BaseJsonVo.error("规则保存失败");
            }
            removeCache(activeRuleEntity);
            activeCashticketMapper.insertActiveCashticketBatch(activeCashTickets);
            return result;
        }
        return result;
    }

    /**
     * Validates the rule and tickets, then searches by activeNo, adding min and proId only when
     * present. A match is deleted with its tickets, and its bindCode moves to the incoming rule so
     * the replacement keeps the same code. With no match, a generated bindCode is set only if none
     * was given. The validation result is returned unchanged.
     */
    private BaseJsonVo deleteActiveRule(ActiveRuleEntity activeRuleEntity, List<ActiveCashticketEntity> activeCashTickets) {
        BaseJsonVo result = checkSaveActiveRule(activeRuleEntity, activeCashTickets);
        if (result.isSuccess()) {
            ActiveRuleEntity parameterActiveRule = new ActiveRuleEntity();
            parameterActiveRule.setActiveNo(activeRuleEntity.getActiveNo());
            if (activeRuleEntity.getInviteQuantityMin() != null) {
                parameterActiveRule.setInviteQuantityMin(activeRuleEntity.getInviteQuantityMin());
            }
            if (StringUtils.isNotEmpty(activeRuleEntity.getProId())) {
                parameterActiveRule.setProId(activeRuleEntity.getProId());
            }
            ActiveRuleEntity temp = activeRuleMapper.getSingle(parameterActiveRule);
            if (temp != null) {
                removeCache(activeRuleEntity);
                activeRuleEntity.setBindCode(temp.getBindCode());
                activeRuleMapper.deleteByPrimaryKey(temp.getActiveRuleId());
                // The bindCode was just copied from the stored row, so this removes the old rule's
                // tickets.
                activeCashticketMapper.deleteCashticketByBindCode(activeRuleEntity.getBindCode());
            } else{
                if (StringUtils.isEmpty(activeRuleEntity.getBindCode()))
                    activeRuleEntity.setBindCode(IDGenerate.getUniqueIdStr());
            }
        }
        return result;
    }

    /**
     * Matches on proId alone and deletes that rule and its tickets by the stored bindCode. The
     * ticket list argument is not read.
     */
    private void deleteActiveRule(String proId, List<ActiveCashticketEntity> activeCashTickets) {
        ActiveRuleEntity parameterActiveRule = new ActiveRuleEntity();
        parameterActiveRule.setProId(proId);
        ActiveRuleEntity temp = activeRuleMapper.getSingle(parameterActiveRule);
        if (temp != null) {
            activeRuleMapper.deleteByPrimaryKey(temp.getActiveRuleId());
            activeCashticketMapper.deleteCashticketByBindCode(temp.getBindCode());
        }

    }

    /**
     * A null ticket list and an empty one both give the same "must select coupon" error. A null
     * rule or an empty activeNo fails only once a list is present.
     */
    private BaseJsonVo checkSaveActiveRule(ActiveRuleEntity rule, List<ActiveCashticketEntity> activeCashTickets) {
        BaseJsonVo result = new BaseJsonVo();
        if (activeCashTickets != null) {
            if (rule == null) {
                return BaseJsonVo.error("活动不正确");
            }
            if (activeCashTickets.size() == 0) {
                return BaseJsonVo.error("必须选择优惠券");
            }
            if (StringUtils.isEmpty(rule.getActiveNo())) {
                return BaseJsonVo.error("活动不正确");
            }
            return result;
        }

        return BaseJsonVo.error("必须选择优惠券");
    }

    /**
     * Rejects a null rule, a null or zero bound, or a max below the min. For example, min 5 with
     * max 3 fails, while min 5 with max 5 passes.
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
        if (rule.getInviteQuantityMax() < rule.getInviteQuantityMin()) {
            return BaseJsonVo.error("截止邀请数量不能小于起始邀请数量");
        }
        if (StringUtils.isEmpty(rule.getActiveNo())) {
            return BaseJsonVo.error("无效的活动");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public boolean deleteActiveRule(int id) {
        // The row is read before deletion so removeCache knows its activeNo. An unknown id yields
        // null, and then nothing is evicted.
        ActiveRuleEntity activeRuleEntity = activeRuleMapper.selectByPrimaryKey(id);
        removeCache(activeRuleEntity);
        return activeRuleMapper.deleteByPrimaryKey(id) >= 1;
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveRuleService.getRuleByQuantity", expiration = 300)
    public ActiveRuleEntity getRuleByQuantity(@ParameterValueKeyProvider(order = 0) String activeNo, @ParameterValueKeyProvider(order = 1) Integer count) {
        return this.activeRuleMapper.getRuleByQuantity(activeNo, count);
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveRuleService.getRuleByQuantity")
    public ActiveRuleEntity getRuleByQuantity(@ParameterValueKeyProvider String activeNo) {
        ActiveRuleEntity activeRule = new ActiveRuleEntity();
        activeRule.setActiveNo(activeNo);
        List<ActiveRuleEntity> list = activeRuleMapper.getList(activeRule);
        if (list == null || list.size() < 1) return null;
        // Sorting by inviteQuantityMin and taking the first gives the lowest tier. Every rule
        // needs a non-null min, since Comparator.comparing throws on null keys.
        return list.stream().sorted(Comparator.comparing(ActiveRuleEntity::getInviteQuantityMin)).findFirst().get();
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveRuleService.getRuleList")
    public List<ActiveRuleEntity> getRuleList(@ParameterValueKeyProvider String activeNo) {
        ActiveRuleEntity activeRule = new ActiveRuleEntity();
        activeRule.setActiveNo(activeNo);
        return this.activeRuleMapper.getList(activeRule);
    }

    @Override
    public List<ActiveRuleEntity> getRuleList(String activeNo, String proId) {
        ActiveRuleEntity activeRule = new ActiveRuleEntity();
        activeRule.setActiveNo(activeNo);
        activeRule.setProId(proId);
        return this.activeRuleMapper.getList(activeRule);
    }

    @Override
    @ReadThroughSingleCache(namespace = "ActiveRuleService.getTargetNum", expiration = 300)
    public Integer getTargetNum(@ParameterValueKeyProvider(order = 0) String activeNo, @ParameterValueKeyProvider(order = 1) Integer count) {
        Integer targeNum = 0;
        ActiveRuleEntity activeRuleEntity = getRuleByQuantity(activeNo, count);
        if (activeRuleEntity != null) {
            targeNum = activeRuleEntity.getInviteQuantityMax();
        } else {
            activeRuleEntity = getRuleByQuantity(activeNo);
            if (activeRuleEntity == null)
                throw new RuntimeException("阶梯兑奖人数配置有误，活动号:" + activeNo + ",邀请人数=" + count);
            targeNum = activeRuleEntity.getInviteQuantityMin();
        }
        return targeNum;
    }

    /**
     * Clears only the getRuleList and getRuleByQuantity entries keyed by activeNo. A null entity
     * clears nothing.
     */
    private void removeCache(ActiveRuleEntity activeRuleEntity) {
        if (activeRuleEntity != null) {
            memcachedService.delete("ActiveRuleService.getRuleList", activeRuleEntity.getActiveNo());
            memcachedService.delete("ActiveRuleService.getRuleByQuantity", activeRuleEntity.getActiveNo());
        }
    }

    @Override
    @Transactional
    public BaseJsonVo copyActiveRule(ActiveEntity sourceAct, String objActiveNo) {
        // Runs in one transaction. Each source rule object is changed in place and inserted as a
        // new row under objActiveNo. If the source has no rules, nothing is copied and success is
        // still returned.
        ActiveRuleEntity ruleEntity = new ActiveRuleEntity();
        ruleEntity.setActiveNo(sourceAct.getActiveNo());
        List<ActiveRuleEntity> lst = activeRuleMapper.getList(ruleEntity);
        for (ActiveRuleEntity p : lst) {
            // The source bindCode is saved before it is overwritten, because the coupon copy needs
            // both the old code and the new one.
            String sourceBindCode = p.getBindCode();

            p.setActiveNo(objActiveNo);
            // Nulling the id lets insertSelective leave the key column out, so a new key is
            // assigned.
            p.setActiveRuleId(null);
            p.setBindCode(IDGenerate.getUniqueIdStr());
            activeRuleMapper.insertSelective(p);

            activeCashticketInterface.copyActiveQrCodeCoupon(sourceBindCode, p.getBindCode());
        }
        return BaseJsonVo.success("");
    }

}
