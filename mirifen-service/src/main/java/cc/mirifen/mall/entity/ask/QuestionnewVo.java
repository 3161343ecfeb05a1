/*
 * Serializable tree node for showing a question. It holds the question text, id and sequence, a
 * flagScore, a status code with a separate display name, a list of answer items and a list of
 * child nodes. Because children are QuestionnewVo nodes themselves, a whole question tree hangs
 * off one root node.
 */
package cc.mirifen.mall.entity.ask;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class QuestionnewVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both lists start as empty ArrayLists, so callers can add to them without a null check.
     * Passing null to a setter removes that guarantee.
     */
    private List<AnswerItem> answerItemList = new ArrayList<>();
    /**
     * Each child is itself a QuestionnewVo with its own children list, so walking the tree needs
     * recursion or an explicit stack.
     */
    private List<QuestionnewVo> children = new ArrayList<>();
    private String questionId;
    /**
     * BigDecimal value; compare it with compareTo, because equals also compares scale.
     */
    private BigDecimal flagScore;
    /**
     * status and statusName are set separately, and nothing here keeps the name in step with the
     * code.
     */
    private Integer status;
    private String statusName;
    private String question;
    /**
     * Nullable Integer, so sorting nodes by sequence must decide where null values go.
     */
    private Integer sequence;

    public List<AnswerItem> getAnswerItemList() {
        return answerItemList;
    }

    public void setAnswerItemList(List<AnswerItem> answerItemList) {
        this.answerItemList = answerItemList;
    }

    public List<QuestionnewVo> getChildren() {
        return children;
    }

    public void setChildren(List<QuestionnewVo> children) {
        this.children = children;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public BigDecimal getFlagScore() {
        return flagScore;
    }

    public void setFlagScore(BigDecimal flagScore) {
        this.flagScore = flagScore;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}
