/*
 * Declares create, read, update and delete access to refund records keyed by a String id. It adds
 * a lookup by example entity and an export list for each customer. Insert, update and delete
 * return booleans, while updateSuccess returns a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallRefundRecordEntity;
import cc.mirifen.mall.entity.trade.OrderRefundExportVo;

import java.util.List;

public interface MallRefundRecordInterface {

    boolean insertEntity(MallRefundRecordEntity entity);

    boolean deleteEntity(String id);

    /**
     * Takes an order number alongside the id; the overload below takes the id alone.
     */
    MallRefundRecordEntity selectEntity(String id, String orderNo);

    MallRefundRecordEntity selectEntity(String id);

    boolean updateEntity(MallRefundRecordEntity entity);



    BaseJsonVo updateSuccess(String refundrecordid);

    /**
     * Uses a MallRefundRecordEntity as the query parameter rather than an id.
     */
    MallRefundRecordEntity queryRefundRecordByParam(MallRefundRecordEntity model);

    List<OrderRefundExportVo> getRefundInfo(String customerId);
}
