/*
 * MyBatis mapper for option dictionary entities that declares nothing beyond the BaseDao
 * operations it inherits.
 */
package cc.mirifen.scrm.dao.option;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.option.OptionDictionaryEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OptionDictionaryMapper extends BaseDao<OptionDictionaryEntity, Integer> {
}
