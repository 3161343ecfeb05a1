/*
 * Serializable record pairing a customer with one question and its chosen answer. It keeps both
 * the ids and the text of the question and the answer. The text fields are independent of the ids;
 * nothing here reloads them, so they keep whatever value was last set.
 */
package cc.mirifen.mall.entity.vip;

import java.io.Serializable;

public class MallVipQuestionnairePaperEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * answerText and quesText are plain Strings with no null or length check on set.
     */
    private String answerText;
    private String customerId;
    private String quesId;
    private String quesText;
    private String answerId;
    private String id;

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getQuesId() {
        return quesId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public String getQuesText() {
        return quesText;
    }

    public void setQuesText(String quesText) {
        this.quesText = quesText;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
