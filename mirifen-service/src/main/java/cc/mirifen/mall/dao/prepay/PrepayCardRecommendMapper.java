/*
 * MyBatis mapper for prepay card recommend entities with Integer keys, adding one per-customer
 * list query to BaseDao.
 */
package cc.mirifen.mall.dao.prepay;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PrepayCardRecommendMapper extends BaseDao<PrepayCardRecommendEntity,Integer> {
    List<PrepayCardRecommendEntity> getRecomendList(@Param("customerId") String customerId);

}
