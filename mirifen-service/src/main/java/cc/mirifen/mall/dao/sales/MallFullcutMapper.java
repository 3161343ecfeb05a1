/*
 * MyBatis mapper for MallFullcutEntity rows keyed by String, with two lookups that take the
 * current time as a string.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallFullcutEntity;
import cc.mirifen.mall.entity.sales.MallFullcutVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallFullcutMapper extends BaseDao<MallFullcutEntity, String> {
    /**
     * Returns a single object: MyBatis gives null when no row matches and throws if several do.
     */
    MallFullcutVo getSingleEntityByTime(@Param("activeNo") String activeNo, @Param("nowTime") String nowTime);
    List<MallFullcutEntity> getGlobalSingleEntityByTime(@Param("nowTime") String nowTime);
}
