/*
 * Declares insert, delete, update and lookup operations for refund records, mostly addressed by
 * refund number; writes report a boolean, while updateSuccess returns a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallRefundRecordEntity;

public interface MallRefundRecordInterface {

    public boolean insertEntity(MallRefundRecordEntity mallRefundRecordEntity);

    public boolean deleteEntity(String refundNo);

    /**
     * Same lookup as the refund-number-only overload, but it also takes a customer id as a String.
     */
    public MallRefundRecordEntity selectEntity(String customerId, String refundNo);

    public MallRefundRecordEntity selectEntity(String refundNo);

    public boolean updateEntity(MallRefundRecordEntity mallRefundRecordEntity);

    public BaseJsonVo updateSuccess(String refundNo);

    MallRefundRecordEntity queryRefundRecordByParam(MallRefundRecordEntity request);

}
