/*
 * MyBatis mapper for ReunionOrderEntity that adds to BaseDao list and single-order reads keyed by
 * type, customerId, mobile or reunionSiteId, plus an int count and a BigDecimal sum.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ReunionOrderMapper extends BaseDao<ReunionOrderEntity, Integer> {
    List<ReunionOrderEntity> getOrderListByType(@Param("type") Integer type,  @Param("customerId") String customerId);
    /**
     * date is a java.util.Date, which MyBatis binds as a timestamp by default, so any time-of-day
     * part is sent as well.
     */
    int getReserveNum(@Param("date")Date date, @Param("reunionSiteId")Integer reunionSiteId);
    List<Map<String,Object>> getPrizes(@Param("mobile") String mobile, @Param("customerId") String customerId);

    ReunionOrderEntity getReunionOrderByMobileOrBillwayNo(@Param("mobileOrBillwayNo") String mobileOrBillwayNo);

    /**
     * This method has a single String argument without an annotation, so MyBatis binds it to the
     * statement's one placeholder, whatever name that placeholder uses.
     */
    List<ReunionOrderEntity> getcalledSFOrders(String mobile);

    BigDecimal getHistorySum(String customerId);

    List<ReunionOrderEntity> getUnCallSFOrders();

}
