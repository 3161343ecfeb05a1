/*
 * Declares refund detail steps: create from a MallRefundEntity, which may throw, then pass with a
 * BigDecimal amount, fail, cancel or succeed by id.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallRefundEntity;

import java.math.BigDecimal;

public interface MallRefundDetailInterface {

    void createRefundDetail(MallRefundEntity refund) throws Exception;

    void PassOrderRefund(String id, BigDecimal account);

    void FailOrderRefund(String id);

    void CancelOrderRefund(String id);

    void SuccessOrderRefund(String id);






}
