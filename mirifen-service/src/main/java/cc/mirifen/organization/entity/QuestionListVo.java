/*
 * Serializable bean carrying a question class name and a child class name as plain strings, with
 * accessors and no logic; either value may be null.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class QuestionListVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String questionClassName;
    private String childQuestionClassName;

    public String getQuestionClassName() {
        return questionClassName;
    }

    public void setQuestionClassName(String questionClassName) {
        this.questionClassName = questionClassName;
    }

    public String getChildQuestionClassName() {
        return childQuestionClassName;
    }

    public void setChildQuestionClassName(String childQuestionClassName) {
        this.childQuestionClassName = childQuestionClassName;
    }
}
