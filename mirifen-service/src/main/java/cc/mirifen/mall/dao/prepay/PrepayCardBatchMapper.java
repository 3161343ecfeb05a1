/*
 * MyBatis mapper for PrepayCardBatchEntity that adds two reads on top of BaseDao: a batch list
 * filtered by batchType and orderSource, and a single batch looked up by orderMainNo.
 */
package cc.mirifen.mall.dao.prepay;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PrepayCardBatchMapper extends BaseDao<PrepayCardBatchEntity, Integer> {
	/**
	 * Both filters are Integer rather than int, so callers may pass null, and the statement
	 * decides what a null filter means.
	 */
	public List<PrepayCardBatchEntity> getEnableBatchList(@Param("batchType")Integer batchType, @Param("orderSource")Integer orderSource);

    PrepayCardBatchEntity getRecommendCardBatch(@Param("orderMainNo") String orderMainNo);
}
