/*
 * Holds a user name and a vote count kept as text, and ranks items so that sorting a list puts the
 * largest counts first.
 */
package cc.mirifen.organization.entity;

import cc.mirifen.framework.common.utils.string.StringUtils;

public class VoteRankItem implements Comparable<VoteRankItem>{

    private String userName;

    /**
     * Kept as a string because it may carry a percent sign, which compareTo strips before parsing.
     */
    private String voteNum;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(String voteNum) {
        this.voteNum = voteNum;
    }

    /**
     * Orders by voteNum from highest to lowest after removing any percent sign, so "80%" sorts
     * before "35". A non-numeric value throws NumberFormatException.
     */
    @Override
    public int compareTo(VoteRankItem o) {
        // An empty or null count sorts after every non-empty one, and two empty counts compare
        // equal.
        if(StringUtils.isEmpty(getVoteNum())){
            return StringUtils.isEmpty(o.getVoteNum()) ? 0 : 1;
        }
        if(StringUtils.isEmpty(o.getVoteNum())){
            return -1;
        }
        // The other item's number comes first, so the order runs from highest to lowest.
        return Integer.valueOf(o.getVoteNum().replace("%","")).compareTo(Integer.valueOf(getVoteNum().replace("%","")));
    }

    @Override
    public String toString() {
        return "VoteRankVo{" +
                ", userName='" + userName + '\'' +
                ", voteNum='" + voteNum + '\'' +
                '}';
    }
}
