package cc.mirifen.mall.iservice.ask;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.ask.MallAnswerEntity;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Questionnaire, answer, customer and order ids are Strings while storeId is an Integer.
 * getAnswerList returns plain String values rather than entities.
 */
@Service
public interface MallAskInterface {

    /**
     * 提交问卷答案
     * @param customer
     * @param questionnaireId
     * @param answer
     * @param otherAnswer
     * @return
     */
    BaseJsonVo commitAnswer(CustomerDetailVo customer, String questionnaireId, String answer, String otherAnswer);

    /**
     * 获取下一道问题
     * @param questionnaireId
     * @param answerId
     * @return
     */
    BaseJsonVo getNextQuestion(String questionnaireId, String answerId);

    /**
     * 通过答案id获取答案
     * @param answerId
     * @return
     */
    MallAnswerEntity getAnswerByAnswerId(String answerId);

    /**
     * 获取可调查问卷列表
     * @param storeId
     * @param customerId
     * @param arrivalTime
     * @return
     */
    List<String> getAnswerList(Integer storeId, String customerId, String orderId, Date arrivalTime);

}
