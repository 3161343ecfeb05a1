/*
 * MyBatis mapper for answer entities keyed by String, adding lookups by question id whose SQL
 * binds the value under the name questionId.
 */
package cc.mirifen.mall.dao.ask;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.ask.MallAnswerEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallAnswerMapper extends BaseDao<MallAnswerEntity, String> {
    /**
     * Returns every answer stored for the question, as opposed to the single correct answer
     * fetched below.
     */
    List<MallAnswerEntity> getAnswerByQuestionId(@Param("questionId") String questionId);

    /**
     * 根据问卷id获取问卷中正确答案
     *
     * @param questionId
     * @return
     */
    MallAnswerEntity getRightAnswerByQuestionId(@Param("questionId") String questionId);

}
