package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.MallAreaEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * All operations are inherited from BaseDao.
 */
@Mapper
public interface MallAreaMapper extends BaseDao<MallAreaEntity,Integer>{
}
