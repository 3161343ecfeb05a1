package cc.mirifen.mall.iservice.vip;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;

/**
 * Condition records keyed by String through BaseInterface. Both extra lookups return a single
 * entity, one by bind code and one by level, never a list.
 */
public interface MallVipConditionInterface extends BaseInterface<MallVipConditionEntity, String> {
    /**
     * 通过关联绑定类型获取VIP条件
     *
     * @param bindCode 关联绑定类型
     * @return
     */
    public MallVipConditionEntity getVipConditionByBindCode(String bindCode);

    /**
     * 通过VIP等级获取VIP条件
     * @param vipLevel VIP级别
     * @return 获取VIP条件
     */
    public MallVipConditionEntity getVipConditionByLevel(Integer vipLevel);
}
