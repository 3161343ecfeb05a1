package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveReserveEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * 活动预约配置接口
 */
public interface ActiveReserveInterface extends BaseInterface<ActiveReserveEntity, Integer> {

}
