package cc.mirifen.mall.dao.ask;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.ask.QuestionnaireStatisticsEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Description :问卷统计
 * @microservice：mall
 */

@Mapper
public interface QuestionnaireStatisticsMapper extends BaseDao<QuestionnaireStatisticsEntity, Integer> {

    /**
     * 统计该用户day天内提交问卷次数
     * @param customerId 用户id
     * @param day 时间
     * @return 次数
     */
    int getCount(@Param("customerId") String customerId,@Param("day") int day);

}
