/*
 * MyBatis mapper for question entities keyed by String, offering lookups by question bind code, by
 * sequence and by question id.
 */
package cc.mirifen.mall.dao.ask;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.ask.MallQuestionnewEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallQuestionnewMapper extends BaseDao<MallQuestionnewEntity, String> {
    List<MallQuestionnewEntity> getQuestionnewInfo(@Param("questionBindCode") String questionBindCode);

    /**
     * Uses a boxed Integer, so a null sequence can be passed through to the query.
     */
    List<MallQuestionnewEntity> getQuestionnewInfoBySequence(@Param("sequence") Integer sequence);

    MallQuestionnewEntity getQuestionnewById(@Param("questionId") String questionId);

}
