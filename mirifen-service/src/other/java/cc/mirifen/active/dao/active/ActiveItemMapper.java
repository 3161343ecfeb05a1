/*
 * MyBatis mapper for active items with an Integer key, declaring nothing beyond what BaseDao
 * provides.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveItemEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActiveItemMapper extends BaseDao<ActiveItemEntity, Integer>{
}
