/*
 * Declares two getCustomerList overloads. The openId-only form returns message entities, while the
 * form that also takes an activity id returns ReserveCustomerDo rows.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.active.entity.active.ReserveCustomerDo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.SubscribeMessageEntity;

import java.util.List;

public interface SubscribeMessageInterface extends BaseInterface<SubscribeMessageEntity, Integer> {

    public List<SubscribeMessageEntity> getCustomerList(String openId);

    List<ReserveCustomerDo> getCustomerList(String openId, Integer activeId);
}
