/*
 * Flat, text-only record of one OKR listing line, with fifteen String fields covering department,
 * period, person, leader, a ctype, red-line values, reward object, stand, fact, rates, reward and
 * a paperId. It extends nothing and carries no column annotations, so it is not bound to
 * spreadsheet columns. Whoever fills it decides how each value is formatted.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class OkrListVo implements Serializable {

    private static final long serialVersionUID = -5222053655071105417L;

    /**
     * Even numeric-looking fields such as redLineNum, rewardRate and complateRate are Strings.
     * Sorting them as text puts 10 before 9, so parse them before comparing.
     */
    private String deptName;
    private String periodName;
    private String userName;
    /**
     * leader is a single String, so one list line holds at most one leader value.
     */
    private String leader;
    private String ctype;
    private String redLine;
    private String redLineNum;
    private String redLineFact;
    private String rewardObject;
    private String stand;
    /**
     * fact, rewardRate, complateRate, reward, redLine, redLineNum and redLineFact share names with
     * fields of OkrImportVo, but nothing here copies values between the two types.
     */
    private String fact;
    private String rewardRate;
    private String complateRate;
    private String reward;
    /**
     * paperId is text whose format is not checked here. It is returned exactly as set.
     */
    private String paperId;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getRedLine() {
        return redLine;
    }

    public void setRedLine(String redLine) {
        this.redLine = redLine;
    }

    public String getRedLineNum() {
        return redLineNum;
    }

    public void setRedLineNum(String redLineNum) {
        this.redLineNum = redLineNum;
    }

    public String getRedLineFact() {
        return redLineFact;
    }

    public void setRedLineFact(String redLineFact) {
        this.redLineFact = redLineFact;
    }

    public String getRewardObject() {
        return rewardObject;
    }

    public void setRewardObject(String rewardObject) {
        this.rewardObject = rewardObject;
    }

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public String getFact() {
        return fact;
    }

    public void setFact(String fact) {
        this.fact = fact;
    }

    public String getRewardRate() {
        return rewardRate;
    }

    public void setRewardRate(String rewardRate) {
        this.rewardRate = rewardRate;
    }

    public String getComplateRate() {
        return complateRate;
    }

    public void setComplateRate(String complateRate) {
        this.complateRate = complateRate;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }
}
