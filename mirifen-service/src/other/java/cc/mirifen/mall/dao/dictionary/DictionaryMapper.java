/*
 * MyBatis mapper for dictionary entries: a save, and lookups scoped by platform group and
 * dictionary type, one of them also filtered by key.
 */
package cc.mirifen.mall.dao.dictionary;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DictionaryMapper extends BaseDao<DictionaryEntity,Integer> {
    int saveDictionary(DictionaryEntity entity);
    /**
     * Returns a list, so one key may match zero or several entries.
     */
    List<DictionaryEntity> getDictionary(@Param("platformGroupId")int platformGroupId, @Param("dictionaryTypeId")int dictionaryTypeId,@Param("dictionaryKey")String dictionaryKey);
    List<DictionaryEntity> getValidDictionaryList(@Param("platformGroupId")int platformGroupId, @Param("dictionaryTypeId") int dictionaryTypeId);
    /**
     * Uses the same scope as getValidDictionaryList but maps the rows to DictionaryEntityVo.
     */
    List<DictionaryEntityVo> getDictionaryList(@Param("platformGroupId")int platformGroupId, @Param("dictionaryTypeId") int dictionaryTypeId);
}
