/*
 * Pairs a safety question's Integer id with its name. Unlike CustomerSafeQuestionEntity, it has no
 * answer, customer id or time fields.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;

public class CustomerSafeQuestionVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id is null until set, so unboxing it to int can throw NullPointerException.
     */
    private Integer safeQuestionId;
    private String safeQuestionName;

    public Integer getSafeQuestionId() {
        return safeQuestionId;
    }

    public void setSafeQuestionId(Integer safeQuestionId) {
        this.safeQuestionId = safeQuestionId;
    }

    public String getSafeQuestionName() {
        return safeQuestionName;
    }

    public void setSafeQuestionName(String safeQuestionName) {
        this.safeQuestionName = safeQuestionName;
    }
}
