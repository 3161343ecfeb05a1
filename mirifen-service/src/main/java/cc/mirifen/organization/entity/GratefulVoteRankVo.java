/*
 * Ranking view object that adds an Integer gratefulType to the period, class name, item list and
 * reriodType it inherits from VoteRankVo.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class GratefulVoteRankVo extends VoteRankVo implements Serializable{
    private Integer gratefulType;

    public Integer getGratefulType() {
        return gratefulType;
    }

    public void setGratefulType(Integer gratefulType) {
        this.gratefulType = gratefulType;
    }

    @Override
    public String toString() {
        // Reads the inherited protected fields directly rather than through their getters.
        return "GratefulVoteRankVo{" +
                "gratefulType=" + gratefulType +
                ", periodName='" + periodName + '\'' +
                ", list=" + list +
                ", reriodType=" + reriodType +
                '}';
    }
}
