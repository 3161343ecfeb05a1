/*
 * Holds one answer option of a questionnaire, with its id, text, an extra remark and an int check
 * flag, which defaults to 0.
 */
package cc.mirifen.mall.entity.ask;

import java.io.Serializable;

public class AnswerItem implements Serializable {
    /**
     * This fixed value keeps serialized instances compatible as long as it is left unchanged.
     */
    private static final long serialVersionUID = 1607024355L;

    public AnswerItem() {
        // An empty remark rather than null means readers and toString never see null here unless a
        // setter passes it.
        this.otherRemark = "";
        this.check = 0;
    }

    protected String answerId;
    protected String answer;
    private String otherRemark;
    protected int check;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public String getOtherRemark() {
        return otherRemark;
    }

    public void setOtherRemark(String otherRemark) {
        this.otherRemark = otherRemark;
    }

    @Override
    public String toString() {
        return "AnswerItem{" +
                "answerId='" + answerId + '\'' +
                ", answer='" + answer + '\'' +
                ", otherRemark='" + otherRemark + '\'' +
                ", check=" + check +
                '}';
    }
}
