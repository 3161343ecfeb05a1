/*
 * Adds no queries beyond those inherited from BaseDao, typed to QuestionnaireStatisticsEntity with
 * Integer keys.
 */
package cc.mirifen.mall.dao.ask;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.ask.QuestionnaireStatisticsEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface QuestionnaireStatisticsMapper extends BaseDao<QuestionnaireStatisticsEntity, Integer> {


}
