/*
 * Declares MyBatis queries over customer answers on top of the BaseDao operations, which are keyed
 * by Integer. Each method runs the mapped statement that has the same name.
 */
package cc.mirifen.mall.dao.ask;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.ask.MallCustomerAnswerEntity;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallCustomerAnswerMapper extends BaseDao<MallCustomerAnswerEntity, Integer> {

    List<MallCustomerAnswerEntity> getCustomerAnswerList(@Param("sequence")  Integer sequence,@Param("customerId") String customerId,
                                                         @Param("bindCode") String bindCode,  @Param("answerTime") Date answerTime);
    List<MallCustomerAnswerEntity> getCustomerAnswerBySequence(@Param("customerId")  String customerId);
    MallCustomerAnswerEntity getCustomerAnswerByCustomerId(@Param("customerId") String customerId,
                                                           @Param("questionId") String questionId,@Param("answerId")String answerId,@Param("questionBindCode")String questionBindCode);
    List<MallCustomerAnswerEntity> getAnswerByTime(@Param("customerId") String customerId, @Param("questionBindCode")String questionBindCode);

    /**
     * The int result is the number of rows the insert affected, as MyBatis reports for insert
     * statements.
     */
    int insertCustomerAnswerInfo(MallCustomerAnswerEntity customerAnswer);


    /**
     * Results are collected into a Set, so rows that the entity's equals treats as equal appear
     * only once.
     */
    Set<MallCustomerAnswerEntity> getCustomerAnswerByCustomerIdSet(@Param("customerId") String customerId, @Param("questionBindCode")String questionBindCode);

}
