/*
 * MyBatis mapper for ReunionCustomerLoveEntity keyed by String; it adds one call that takes a
 * customer id and two BigDecimal amounts.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveEntity;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ReunionCustomerLoveMapper extends BaseDao<ReunionCustomerLoveEntity, String> {

    /**
     * If this is mapped as an update, the int is the affected row count, so 0 means no customer
     * row matched.
     */
    int subtractLoveValue(@Param("customerId") String customerId,
                          @Param("usedRemain") BigDecimal usedRemain,
                          @Param("usedShare") BigDecimal usedShare);
}
