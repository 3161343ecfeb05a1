package cc.mirifen.mall.dao.sales;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sales.MallProductLineEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * Only inherited BaseDao methods, with an Integer primary key.
 */
@Mapper
public interface MallProductLineMapper extends BaseDao<MallProductLineEntity, Integer> {
}
