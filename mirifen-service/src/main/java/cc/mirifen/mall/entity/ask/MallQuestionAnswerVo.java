/*
 * Serializable view object grouping one question's text, id and sequence with the list of
 * MallAnswerEntity objects offered for it.
 */
package cc.mirifen.mall.entity.ask;

import java.io.Serializable;
import java.util.List;

public class MallQuestionAnswerVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The list has no initial value, so getAnswerList returns null until setAnswerList is called.
     * After that it returns the very list instance that was passed in.
     */
    private List<MallAnswerEntity> answerList;
    private String question;
    private String questionId;
    /**
     * Nullable Integer with no default; any ordering by sequence has to treat a null value
     * explicitly.
     */
    private Integer sequence;

    public List<MallAnswerEntity> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<MallAnswerEntity> answerList) {
        this.answerList = answerList;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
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
