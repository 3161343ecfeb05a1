/*
 * MyBatis mapper for MallOrderSyncInfoEntity with Integer keys, listing unsynced order main
 * numbers and recording or deleting sync-fail entries per order number.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderSyncInfoEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallOrderSyncInfoMapper extends BaseDao<MallOrderSyncInfoEntity, Integer> {

    public List<Map<String, Object>> getUnsyncedOrderMainNos(@Param("orderMainNo") String orderMainNo);
    /**
     * The insert here and the delete below are void, so callers get no affected-row count.
     */
    public void insertSyncFailOrder(@Param("orderNo") String orderNo);

    public List<Map<String, Object>> getBatchUnsyncedOrderMainNos();
    public List<String> getBatchUnsyncedOrderPaySuccessMainNos();
    public List<String> getBatchUnsyncedOrderConfirmMainNos();

    void deleteSyncFailOrder(@Param("orderNo") String orderNo);
}
