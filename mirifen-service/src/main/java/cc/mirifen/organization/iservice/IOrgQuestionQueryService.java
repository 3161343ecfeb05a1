/*
 * Contract for listing the questions of one class by its id and saving a single question.
 */
package cc.mirifen.organization.iservice;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.organization.entity.QuestionEntity;
import cc.mirifen.organization.entity.QuestionListVo;

import java.util.List;

/**
 *
 * 问题查询服务类
 */
public interface IOrgQuestionQueryService {
    List<QuestionListVo> getQuestionList(Integer classId);

    /**
     * The outcome comes back in the shared JSON result wrapper.
     */
    BaseJsonVo saveQuestion(QuestionEntity question);
}
