/*
 * MyBatis mapper for data type function entities that declares nothing beyond the BaseDao
 * operations it inherits.
 */
package cc.mirifen.scrm.dao.property;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.property.DataTypeFunEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DataTypeFunMapper extends BaseDao<DataTypeFunEntity, Integer> {
}
