package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.InteractionEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * No methods of its own beyond those from BaseDao.
 */
@Mapper
public interface InteractionMapper extends BaseDao<InteractionEntity,Integer>{

}
