/*
 * Extends BaseInterface with String keys for VIP conditions and adds a lookup of a single
 * condition by Integer level.
 */
package cc.mirifen.mall.iservice.vip;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;

public interface MallVipConditionInterface extends BaseInterface<MallVipConditionEntity, String> {
    MallVipConditionEntity getVipConditionByLevel(Integer level);
}
