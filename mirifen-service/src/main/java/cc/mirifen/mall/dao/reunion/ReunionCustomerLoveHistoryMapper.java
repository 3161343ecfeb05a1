/*
 * MyBatis mapper for ReunionCustomerLoveHistoryEntity that adds one keyed read to BaseDao.
 */
package cc.mirifen.mall.dao.reunion;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveHistoryEntity;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ReunionCustomerLoveHistoryMapper extends BaseDao<ReunionCustomerLoveHistoryEntity, Integer> {
	/**
	 * The result is one row as a map from column name to value. No row gives null, and several
	 * rows raise a MyBatis error.
	 */
	Map<String, BigDecimal> countShareLove(@Param("customerId") String customerId, @Param("bindCode") String bindCode);
}
