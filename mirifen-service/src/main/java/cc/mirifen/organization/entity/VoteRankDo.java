/*
 * Serializable pair that groups a list of VoteRankItem ranking entries under one question class
 * name, without the period fields that VoteRankVo carries. The list is stored and returned as the
 * same reference.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.List;

public class VoteRankDo implements Serializable{
    private String questionClassName;
    private List<VoteRankItem> list;

    public String getQuestionClassName() {
        return questionClassName;
    }

    public void setQuestionClassName(String questionClassName) {
        this.questionClassName = questionClassName;
    }

    public List<VoteRankItem> getList() {
        return list;
    }

    public void setList(List<VoteRankItem> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "VoteRankDo{" +
                "questionClassName='" + questionClassName + '\'' +
                ", list=" + list +
                '}';
    }
}
