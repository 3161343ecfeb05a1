/*
 * Serializable record linking a customer to the answer chosen for one question. It holds the
 * customer id, question id, answer id, a question bind code, a sequence number, a creation time
 * and an integer named isSendCashticket. Every field is a String, Date or Integer with no default
 * and no validation, so each one can be null.
 */
package cc.mirifen.mall.entity.ask;

import java.io.Serializable;
import java.util.Date;

public class MallCustomerAnswerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String answerId;
    /**
     * java.util.Date is mutable and the getter returns the stored instance, so changing the
     * returned object changes this record.
     */
    private Date createTime;
    private String customerId;
    /**
     * Stored as a nullable Integer rather than a boolean, so callers must handle null as well as
     * the values they compare against; unboxing a null into an int throws NullPointerException.
     */
    private Integer isSendCashticket;
    private String questionBindCode;
    private String questionId;
    private Integer sequence;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getIsSendCashticket() {
        return isSendCashticket;
    }

    public void setIsSendCashticket(Integer isSendCashticket) {
        this.isSendCashticket = isSendCashticket;
    }

    public String getQuestionBindCode() {
        return questionBindCode;
    }

    public void setQuestionBindCode(String questionBindCode) {
        this.questionBindCode = questionBindCode;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}
