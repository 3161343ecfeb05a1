/*
 * MyBatis mapper for customer answer records keyed by Integer. Its queries select by customer id,
 * optionally narrowed by question, answer or question bind code, and the results come back as a
 * list, a set or a single entity. The name given in each @Param annotation is the name the SQL
 * uses for that value.
 */
package cc.mirifen.mall.dao.ask;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.ask.MallCustomerAnswerEntity;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallCustomerAnswerMapper extends BaseDao<MallCustomerAnswerEntity, Integer> {

    /**
     * 获取用户问题结果，根据序号获取
     *
     * @param customerId
     * @return
     */
    List<MallCustomerAnswerEntity> getCustomerAnswerBySequence(@Param("customerId") String customerId);

    /**
     * 获取用户答案根据用户id
     *
     * @param customerId
     * @return
     */
    MallCustomerAnswerEntity getCustomerAnswerByCustomerId(@Param("customerId") String customerId,
                                                           @Param("questionId") String questionId,
                                                           @Param("answerId") String answerId,
                                                           @Param("questionBindCode") String questionBindCode);

    /**
     * Filters by customer and question bind code; no time argument is passed, so any time ordering
     * or window lies in the query itself.
     */
    List<MallCustomerAnswerEntity> getAnswerByTime(@Param("customerId") String customerId,
                                                   @Param("questionBindCode") String questionBindCode);

    /**
     * Returns the int result of the insert statement.
     */
    int insertCustomerAnswerInfo(MallCustomerAnswerEntity mallCustomerAnswerEntity);

    /**
     * 返回Set集合
     *
     * @param customerId
     * @param questionBindCode
     * @return
     */

    Set<MallCustomerAnswerEntity> getCustomerAnswerByCustomerIdSet(@Param("customerId") String customerId,
                                                                   @Param("questionBindCode") String questionBindCode);
}
