/*
 * MyBatis mapper for ReunionOrderProductSwapEntity that adds to BaseDao lists by customerId and
 * bindCode, calls keyed by orderId, and a reset driven by an entity.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductSwapEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ReunionOrderProductSwapMapper extends BaseDao<ReunionOrderProductSwapEntity, Integer> {
    List<ReunionOrderProductSwapEntity> getSwapProducts(@Param("customerId") String customerId, @Param("bindCode") String bindCode);
    /**
     * Because of erasure, the Integer value type is not checked. Each value is whatever Java type
     * its column maps to, so reading it as Integer can throw ClassCastException.
     */
    List<Map<String,Integer>> getSwapProductsSimple(@Param("customerId") String customerId, @Param("bindCode") String bindCode);
    List<Map<String,Integer>> getSwapPrizeProductsSimple(@Param("customerId") String customerId, @Param("bindCode") String bindCode);

    int deleteOrderSwapProduct(@Param("orderId") Integer orderId);

    Integer getOrderSwapCount(@Param("orderId") Integer orderId);

    /**
     * ReunionProductMapper has a method with the same name, but each mapper interface is its own
     * namespace, so the two do not clash.
     */
    List<Map<String,Object>> getOrderProductVO(@Param("orderId") Integer orderId );

    int resetSwapProduct(ReunionOrderProductSwapEntity reunionOrderProductSwapEntity);
}
