/*
 * Wraps a single answer string in a serializable bean; the value starts null and is returned
 * exactly as stored.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class PaperAnswerPeriodVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String answer;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
