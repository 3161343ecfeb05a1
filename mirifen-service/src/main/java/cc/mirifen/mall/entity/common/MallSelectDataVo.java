/*
 * Each entry pairs a String id with its display name, plus an optional Long ruleDetailId that
 * stays null unless set.
 */
package cc.mirifen.mall.entity.common;

import java.io.Serializable;

/**
 * Id/name pair for select lists.
 */
public class MallSelectDataVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String id;
    /**
     * Typed Long, like the id of CashticketBatchNewRuleDetailEntity, while this class's own id is
     * a String.
     */
    private Long ruleDetailId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getRuleDetailId() {
        return ruleDetailId;
    }

    public void setRuleDetailId(Long ruleDetailId) {
        this.ruleDetailId = ruleDetailId;
    }
}
