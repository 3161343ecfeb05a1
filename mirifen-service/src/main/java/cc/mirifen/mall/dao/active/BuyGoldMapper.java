/*
 * Declares a MyBatis mapper whose one added query returns a single result row as a map from column
 * name to value, looked up by order number and customer id.
 */
package cc.mirifen.mall.dao.active;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.active.BuyGoldEntity;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BuyGoldMapper extends BaseDao<BuyGoldEntity, String>{
    //获取SOP返利记录详情
    Map<String, Object> getSopRecord(@Param("orderNo") String orderNo, @Param("customerId") String customerId);
}
