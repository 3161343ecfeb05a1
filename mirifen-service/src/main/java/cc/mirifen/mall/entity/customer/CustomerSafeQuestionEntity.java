/*
 * Stores one safety question a customer has set up: the question id and name, the customer's
 * answer, a String key and a creation time, all as plain properties.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.Date;

public class CustomerSafeQuestionEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String customerId;
    /**
     * The answer is stored and returned exactly as set; this class does not alter the text.
     */
    private String answer;
    /**
     * The row key is a String while safeQuestionId is an Integer; they are distinct fields.
     */
    private String customerSafeQuestionId;
    private Integer safeQuestionId;
    private String safeQuestionName;
    /**
     * getCreateTime returns the stored mutable Date rather than a copy.
     */
    private Date createTime;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getCustomerSafeQuestionId() {
        return customerSafeQuestionId;
    }

    public void setCustomerSafeQuestionId(String customerSafeQuestionId) {
        this.customerSafeQuestionId = customerSafeQuestionId;
    }

    public Integer getSafeQuestionId() {
        return safeQuestionId;
    }

    public void setSafeQuestionId(Integer safeQuestionId) {
        this.safeQuestionId = safeQuestionId;
    }

    public String getSafeQuestionName() {
        return safeQuestionName;
    }

    public void setSafeQuestionName(String safeQuestionName) {
        this.safeQuestionName = safeQuestionName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
