/*
 * Customer points contract built on the generic base service keyed by Integer: reading a
 * customer's points, creating, unlocking and cancelling points tied to an order, and exchanging
 * points.
 */
package cc.mirifen.mall.iservice.point;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.point.CustomerPointEntity;
import cc.mirifen.mall.entity.point.CustomerPointVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

public interface CustomerPointInterface extends BaseInterface<CustomerPointEntity, Integer> {
    CustomerPointVo getCustomerPoint(String customerId);

    void createPoint(MallOrderMainEntity mallOrderMainEntity);

    void unLockPoint(MallOrderMainEntity mallOrderMainEntity);

    /**
     * Cancels by order number rather than by order entity.
     */
    void cancelPoint(String orderNo);

    BaseJsonVo exchangePoint(String customerId) throws InterruptedException;
}
