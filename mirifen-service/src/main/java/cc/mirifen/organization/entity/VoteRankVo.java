/*
 * Base view object for a ranking result: period name, question class name, ranked VoteRankItem
 * list and an Integer reriodType. The fields are protected, so subclasses such as
 * GratefulVoteRankVo read them directly.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.List;

public class VoteRankVo implements Serializable{

    protected String periodName;

    protected String questionClassName;

    protected List<VoteRankItem> list;

    protected Integer reriodType;

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getQuestionClassName() {
        return questionClassName;
    }

    public void setQuestionClassName(String questionClassName) {
        this.questionClassName = questionClassName;
    }

    public List<VoteRankItem> getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here.
     */
    public void setList(List<VoteRankItem> list) {
        this.list = list;
    }

    public Integer getReriodType() {
        return reriodType;
    }

    public void setReriodType(Integer reriodType) {
        this.reriodType = reriodType;
    }

    @Override
    public String toString() {
        return "VoteRankVo{" +
                "periodName='" + periodName + '\'' +
                ", list=" + list +
                ", reriodType=" + reriodType +
                '}';
    }
}
