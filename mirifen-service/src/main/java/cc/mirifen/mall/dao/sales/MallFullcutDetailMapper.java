/*
 * MyBatis mapper for MallFullcutDetailEntity rows keyed by String, with one list query that
 * returns view objects.
 */
package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallFullcutDetailEntity;
import cc.mirifen.mall.entity.sales.MallFullcutDetailEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MallFullcutDetailMapper extends BaseDao<MallFullcutDetailEntity, String> {
    List<MallFullcutDetailEntityVo> getFullCutList(String id);
}
