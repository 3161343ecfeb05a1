/*
 * MyBatis mapper for PrepayCardDetailEntity that adds to BaseDao two calls taking a cardId, two
 * filtered list reads and one check that takes no arguments. Every list read returns an empty
 * list, not null, when no row matches. Each named argument reaches its statement under its @Param
 * name.
 */
package cc.mirifen.mall.dao.prepay;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PrepayCardDetailMapper extends BaseDao<PrepayCardDetailEntity, Integer> {

    int suspendPrepayCardPlan(@Param("cardId") String cardId);

    /**
     * status is a primitive int, so a value must always be supplied and cannot be null. It reaches
     * the statement as status, alongside cardId. The int result is whatever the mapped statement
     * reports, such as an affected-row count when the statement is an update.
     */
    int deletePrepayCardPlan(@Param("cardId") String cardId, @Param("status") int status);

    /**
     * 查询用户的所有充值卡对应的订单
     */
    List<PrepayCardDetailEntity> getPrepayCardDetailEntityList(@Param("customerId") String customerId, @Param("status") int status, @Param("hour") int hour);

    /**
     * 获取充值卡组装计划列表
     */
    List<PrepayCardDetailEntity> getDetailPlanList(@Param("orderSource") int orderSource, @Param("orderMainNo") String orderMainNo, @Param("status") int status, @Param("date") Date date);

    /**
     * 状态与计划明细不一致的卡
     */
    List<Map<String, Object>> checkCardStatus();
}
