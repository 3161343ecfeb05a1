/*
 * MyBatis mapper that adds and removes sync-failed order numbers and lists unsynced orders through
 * three batch queries; their filtering lives in the mapped SQL.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallOrderSyncInfoEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Order sync info rows keyed by Integer.
 */
@Mapper
public interface MallOrderSyncInfoMapper extends BaseDao<MallOrderSyncInfoEntity, Integer> {

    public void insertSyncFailOrder(@Param("orderNo") String orderNo);

    /**
     * Rows come back as column-name maps, unlike the two String lists below.
     */
    public List<Map<String, Object>> getBatchUnsyncedOrderMainNos();
    public List<String> getBatchUnsyncedOrderPaySuccessMainNos();
    public List<String> getBatchUnsyncedOrderConfirmMainNos();

    void deleteSyncFailOrder(@Param("orderNo") String orderNo);
}
