/*
 * MyBatis mapper for dictionary entries keyed by Integer, adding lookups by platform group,
 * dictionary type and key on top of the inherited BaseDao operations.
 */
package cc.mirifen.mall.dao.dictionary;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DictionaryMapper extends BaseDao<DictionaryEntity, Integer> {

    int saveDictionary(DictionaryEntity dictionary);

    List<DictionaryEntity> getDictionary(@Param("platformGroupId") int platformGroupId,
                                         @Param("dictionaryTypeId") int dictionaryTypeId,
                                         @Param("dictionaryKey") String dictionaryKey);

    List<DictionaryEntity> getValidDictionaryList(@Param("platformGroupId") int platformGroupId,
                                                  @Param("dictionaryTypeId") int dictionaryTypeId);

    /**
     * Unlike the list above, this one takes no platform group.
     */
    List<DictionaryEntity> getValidDictionaryList4DictionaryTypeId(@Param("dictionaryTypeId") int dictionaryTypeId);


    /**
     * Yields the Vo shape rather than the entity, unlike the other lookups here.
     */
    List<DictionaryEntityVo> getDictionaryList(@Param("platformGroupId") int platformGroupId, @Param("dictionaryTypeId") int dictionaryTypeId);
}
