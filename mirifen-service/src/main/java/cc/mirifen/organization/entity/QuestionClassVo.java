/*
 * Serializable subtype of QuestionClassEntity that adds no fields.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class QuestionClassVo extends QuestionClassEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
