package cc.mirifen.mall.iservice.trade;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.pay.PayInputEntity;
import cc.mirifen.mall.entity.trade.MallRefundFailRecordEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * Lookups match by example entity. modifyRefundNum takes refundNum as a String, and both modify
 * and delete identify the record by refundNo.
 */
public interface MallRefundFailRecordInterface {

    /**
     * 保存退款失败订单数据
     * @param payInputEntity
     * @param resultMap
     */
    void saveRefundFailRecordInfo(PayInputEntity payInputEntity, Map<String, Object> resultMap);

    /**
     * 选择退款数据
     * @param refundFailRecord
     * @return
     */
    List<MallRefundFailRecordEntity> getRefundFailRecord(MallRefundFailRecordEntity refundFailRecord);

    /**
     * cms后台管理查询退款失败
     * @param pageNum
     * @param pageSize
     * @param refundFailRecord
     * @return
     */
    PageInfo getOrderRefundFailRecordList(int pageNum, int pageSize, MallRefundFailRecordEntity refundFailRecord);

    /**
     * 修改退款次数
     * @param refundNum
     * @param refundNo
     * @return
     */
    BaseJsonVo modifyRefundNum(String refundNum, String refundNo);

    /**
     * 删除退款消息队列
     * @param refundNo
     * @return
     */
    BaseJsonVo deleteRefundInfo(String refundNo);
}
