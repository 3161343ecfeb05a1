/*
 * MyBatis mapper for MallRegularEntity rows keyed by String, with one list query that returns view
 * objects.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallRegularEntity;
import cc.mirifen.mall.entity.sales.MallRegularEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallRegularMapper extends BaseDao<MallRegularEntity, String> {
    /**
     * platformGroupId is a primitive int, so it cannot be null.
     */
    List<MallRegularEntityVo> getRegularList(@Param("platformGroupId") int platformGroupId);
}
