/*
 * MyBatis mapper for MallFullcutEntity keyed by String; it adds one single-row read by activeNo
 * and a time passed as a string.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallFullcutEntity;
import cc.mirifen.mall.entity.sales.MallFullcutVo;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallFullcutMapper extends BaseDao<MallFullcutEntity,String> {
    /**
     * Returns one object, so MyBatis yields null when no row matches and throws if the SQL returns
     * more than one.
     */
    MallFullcutVo getSingleEntityByTime(@Param("activeNo") String activeNo, @Param("nowTime") String nowTime);
}
