/*
 * Declares the per-payment detail side of refunds. Each refund id maps to a list of
 * MallRefundPayDetailEntity rows, which createRefundPay produces from an application vo and a
 * refund entity. The pass, fail and cancel methods share their names with methods on
 * MallRefundInterface and declare checked exceptions; only pass takes per-detail check
 * information.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.CheckRefundPayDetailVo;
import cc.mirifen.mall.entity.trade.MallRefundEntity;
import cc.mirifen.mall.entity.trade.MallRefundPayDetailEntity;
import cc.mirifen.mall.entity.trade.OrderRefundApplyVo;

import java.util.List;

public interface MallRefundPayDetailInterface {
    /**
     * Returns an int, unlike the void status methods below.
     */
    int updateRefundPayDetailStatusByRefundId(String refundId, int refundStatus, String refundMes);

    void queryRefundPayDetailList();

    /**
     * Requires the MallRefundEntity as an argument, so that refund must be obtained before its
     * detail rows are made.
     */
    List<MallRefundPayDetailEntity> createRefundPay(OrderRefundApplyVo vo, MallRefundEntity refund) throws Exception;

    List<MallRefundPayDetailEntity> getRefundPayDetailList(String refundId);

    void PassOrderRefund(String refundId, List<CheckRefundPayDetailVo> checkInfo) throws Exception;

    void FailOrderRefund(String refundId) throws Exception;

    void CancelOrderRefund(String refundId) throws Exception;

    void SuccessOrderRefund(String refundId, int reson);

    /**
     * Answers with a boolean for a whole refund id.
     */
    boolean isAllSuccess(String refundId);

    MallRefundPayDetailEntity getSingle(String refundPayId);

    List<MallRefundPayDetailEntity> queryRefundPayDetailListByRefundId(String refundId);


    /**
     * Takes the refund id as an int here, while every other refund id parameter on this interface
     * is a String.
     */
    List<MallRefundPayDetailEntity> queryRefundPayDetailListByRefundIdStatus(int refundId, String status);

    BaseJsonVo getOrderRefundInfo(String customerId,String mobile);
}
