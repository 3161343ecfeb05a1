/*
 * MyBatis mapper for words records that adds nothing to the operations BaseDao declares.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.WordsEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WordsMapper extends BaseDao<WordsEntity, Integer> {

}
