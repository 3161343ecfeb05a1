/*
 * Carries an answer string with its question id, question type and a string id, as a serializable
 * bean of four fields passed through unchanged.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class PaperAnswerLookVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * questionType is a nullable Integer; nothing here maps it to a name or checks its range.
     */
    private Integer questionType;
    private String answer;
    private String id;
    private Integer questionId;

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }
}
