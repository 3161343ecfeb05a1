/*
 * Service contract for questionnaires: stepping to a next question, closing one for a customer,
 * listing questions, saving results and committing answers.
 */
package cc.mirifen.mall.iservice.ask;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.ask.QuestionnaireVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public interface MallAskInterface {
    // 获取调查问题的下一条问题
    BaseJsonVo getNextQuestion(String askId, String answerId);
    void close(String askId,String customerId);

    BaseJsonVo getQuestionList(String firstQaId, String mobile, String openId);
    /**
     * Two saveAire overloads exist; this one takes the answered question list, while the other
     * takes a type string and a BigDecimal order id.
     */
    void saveAire(String customerId, String mobile, String openId, Integer score, String questionnaireName,
                  List<QuestionnaireVo> askId);
    // 提交答案
    BaseJsonVo commitAnswer(List<QuestionnaireVo> idts, String customerId, String mobile, String openId, Integer score, Integer qaType);
    void saveAire(String customerId, String mobile, String openId, Integer score, String questionnaireName,
                  String qaType,BigDecimal orderId);
    /**
     * Differs from the list-based commitAnswer by its first parameter, a CustomerDetailVo, with
     * the order id passed as a String.
     */
    BaseJsonVo commitAnswer(CustomerDetailVo vo, String answerId, String questionnaireName,
                                    String qaType,String orderId);

    BaseJsonVo commitQuestionnaireAnswer(CustomerDetailVo vo, String idts, String customerId, String questionnaireName, String score);
}
