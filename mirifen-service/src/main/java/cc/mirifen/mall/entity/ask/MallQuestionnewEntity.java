/*
 * Serializable record for one question row: an id, the question text, a display sequence, a
 * parentId and a score band held as the BigDecimal pair miniScore and maxScore.
 */
package cc.mirifen.mall.entity.ask;

import java.io.Serializable;
import java.math.BigDecimal;

public class MallQuestionnewEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * BigDecimal keeps score bounds exact. Compare them with compareTo, because equals also
     * compares scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal maxScore;
    private Integer sequence;
    private BigDecimal miniScore;
    /**
     * Holds the id of another question row; nothing here checks that it exists or that it differs
     * from this row's own id.
     */
    private String parentId;
    private String question;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BigDecimal getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(BigDecimal maxScore) {
        this.maxScore = maxScore;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public BigDecimal getMiniScore() {
        return miniScore;
    }

    public void setMiniScore(BigDecimal miniScore) {
        this.miniScore = miniScore;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
