/*
 * Holds an answer string together with a department name, a period name and a user name, as four
 * serializable strings.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class PaperAnswerWeekTaskVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String answer;
    private String deptName;
    /**
     * Only names are kept here, not ids, so this object alone cannot be joined back to its
     * department or period.
     */
    private String periodName;
    private String userName;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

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
}
