/*
 * MyBatis mapper for dictionary types with an Integer key, declaring nothing beyond the inherited
 * BaseDao methods.
 */
package cc.mirifen.mall.dao.dictionary;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.dictionary.DictionaryTypeEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DictionaryTypeMapper extends BaseDao<DictionaryTypeEntity, Integer> {

}
