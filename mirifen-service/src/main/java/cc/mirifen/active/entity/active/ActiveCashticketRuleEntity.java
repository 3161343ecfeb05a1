/*
 * Serializable pair of Integer bounds, begin and end, with a description text, each behind a plain
 * getter and setter.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动优惠券领取规则
 */
public class ActiveCashticketRuleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing checks that begin is at most end, or that either is set; both can be null.
     */
    private Integer begin;
    private String descText;
    private Integer end;

    public Integer getBegin() {
        return begin;
    }

    public void setBegin(Integer begin) {
        this.begin = begin;
    }

    public String getDescText() {
        return descText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public Integer getEnd() {
        return end;
    }

    public void setEnd(Integer end) {
        this.end = end;
    }
}
