/*
 * MyBatis mapper for ReunionOrderProductRecoveryEntity that adds to BaseDao a list by customerId
 * and bindCode, calls keyed by orderId, and a reset driven by an entity.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductRecoveryEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ReunionOrderProductRecoveryMapper extends BaseDao<ReunionOrderProductRecoveryEntity, Integer> {


    List<ReunionOrderProductRecoveryEntity> getRecoveryProducts(@Param("customerId") String customerId, @Param("bindCode") String bindCode);

    /**
     * The Java parameter is named id, but it reaches the statement as orderId.
     */
    int deleteOrderRecoveryProduct(@Param("orderId") Integer id);

    /**
     * The return type is Integer rather than int, so a query that yields no value returns null
     * instead of failing.
     */
    Integer getOrderRecoveryCount(@Param("orderId") Integer orderId);

    int resetRecoveryProduct(ReunionOrderProductRecoveryEntity reunionOrderProductRecoveryEntity);
}
