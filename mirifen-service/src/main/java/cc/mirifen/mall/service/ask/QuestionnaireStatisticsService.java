/*
 * Spring service for questionnaire statistics whose one added method passes a customer id and a
 * day number to the mapper and returns the count the mapper computes.
 */
package cc.mirifen.mall.service.ask;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.ask.QuestionnaireStatisticsMapper;
import cc.mirifen.mall.entity.ask.QuestionnaireStatisticsEntity;
import cc.mirifen.mall.iservice.ask.QuestionnaireStatisticsInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class QuestionnaireStatisticsService extends BaseService<QuestionnaireStatisticsEntity, Integer>
        implements QuestionnaireStatisticsInterface {

    @Resource
    private QuestionnaireStatisticsMapper questionnaireStatisticsMapper;
    @Override
    public int getCount(String customerId, int day) {
        // The day value is neither checked nor converted here; how it limits the count is up to
        // the mapper's query.
        return questionnaireStatisticsMapper.getCount(customerId,day);
    }
}
