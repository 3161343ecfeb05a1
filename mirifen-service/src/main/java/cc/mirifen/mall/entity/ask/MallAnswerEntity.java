/*
 * Serializable holder for one answer: an answer id, the answer text and a description, each read
 * and written through a plain getter and setter with no checks.
 */
package cc.mirifen.mall.entity.ask;

import java.io.Serializable;

public class MallAnswerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String description;
    private String answer;
    /**
     * A plain string with no default, so it stays null until setAnswerId is called.
     */
    private String answerId;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
}
