/*
 * Manages the safety questions of one customer id: list them, save one of two ways, or delete them
 * all for that customer.
 */
package cc.mirifen.mall.iservice.customer;

import cc.mirifen.mall.entity.customer.CustomerSafeQuestionEntity;

import java.util.List;

public interface CustomerSafeQuestionInterface {

    List<CustomerSafeQuestionEntity> getCustomerSafeQuestion(String customerId);

    CustomerSafeQuestionEntity saveCustomerSafeQuestion(String customerId, int questionType, String ownerQuestion, String answer);

    /**
     * This save takes an existing question id as a String instead of a type, the question text and
     * an answer.
     */
    CustomerSafeQuestionEntity saveCustomerSafeQuestion(String customerId, String questionId);

    void deleteCustomerSafeQuestion(String customerId);
}
