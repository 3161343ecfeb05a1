/*
 * Types the base interface to VIP discount range entities with Integer keys.
 */
package cc.mirifen.mall.iservice.vip;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.vip.MallVipDiscountRangeEntity;

public interface MallVipDiscountRangeInterface extends BaseInterface<MallVipDiscountRangeEntity,Integer>{

}
