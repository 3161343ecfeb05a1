/*
 * Carries a list of paper ids, a question id and a user id as a serializable bean.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.List;

public class PaperAnswerVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> paperIdList;
    private Integer questionId;
    private String userId;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * object; it is null until set.
     */
    public List<String> getPaperIdList() {
        return paperIdList;
    }

    public void setPaperIdList(List<String> paperIdList) {
        this.paperIdList = paperIdList;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
