/*
 * On top of the Integer-keyed BaseInterface, it finds one SubscribeMessageEntity by tempid,
 * customerId and sign.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.customer.SubscribeMessageEntity;

public interface SubscribeMessageInterface extends BaseInterface<SubscribeMessageEntity, Integer> {

    SubscribeMessageEntity getSubscribe(String tempid, String customerId, String sign);
}
