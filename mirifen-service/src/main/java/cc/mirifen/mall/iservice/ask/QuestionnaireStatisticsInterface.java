/*
 * Base contract for QuestionnaireStatisticsEntity with Integer ids, adding a count by
 * questionnaire name and numeric customer id.
 */
package cc.mirifen.mall.iservice.ask;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.ask.QuestionnaireStatisticsEntity;

public interface QuestionnaireStatisticsInterface extends BaseInterface<QuestionnaireStatisticsEntity,Integer>{
    int getCount(String questionnairyName, int returnCustomerId);
}
