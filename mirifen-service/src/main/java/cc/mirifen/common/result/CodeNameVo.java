/*
 * Serializable bean with a string code, a string name and an int check flag, read and written only
 * through getters and setters. check starts at 0 and can never be null, unlike the two strings.
 */
package cc.mirifen.common.result;

import java.io.Serializable;

/**
 * Option (code, name, checked flag) of a questionnaire question.
 */
public class CodeNameVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private int check;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }
}
