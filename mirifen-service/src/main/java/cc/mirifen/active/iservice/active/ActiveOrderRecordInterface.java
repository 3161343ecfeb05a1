package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.redpackage.ActiveOrderRecordEntity;

/**
 * 订单记录处理
 */
public interface ActiveOrderRecordInterface {

    /**
     * 查询活动订单记录
     *
     * @param orderMainNo
     * @param activeType
     * @return
     */
    boolean existsByOrderMainNo(String orderMainNo, int activeType);

    /**
     * 根据订单和活动获取唯一的活动订单记录
     * @param orderMainNo
     * @param activeNo
     * @return
     */
    ActiveOrderRecordEntity getActiveOrderRecordEntityByOrderNo(String orderMainNo, String activeNo);

    /**
     * 保存用户参与的活动的记录
     * @param orderMainNo
     * @param activeType
     * @param customerId
     * @param activeNo
     * @return
     */
    boolean saveActiveOrderRecord(String orderMainNo, Integer activeType, String customerId, String activeNo);

}
