/*
 * Declares payment-record operations: inserting a record, updating a record by trade number given
 * a to-status and a from-status, and querying records by trade type and order number.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallOrderPayRecordEntity;

import java.util.List;

public interface MallOrderPayRecordInterface {

    /**
     * 插入 mall_order_pay_record 表数据
     * @param record
     * @return
     */
    boolean insertPayRecord(MallOrderPayRecordEntity record);


    boolean updatePayRecordPayNotity(String tradeNo, String statusTo, String statusFrom);

    List<MallOrderPayRecordEntity> queryOrderPayRecordInfo(String tradetype, String orderNo);

}
