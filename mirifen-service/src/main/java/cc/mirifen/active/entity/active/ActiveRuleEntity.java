/*
 * Serializable invite rule for an activity: a rule id, the activity number, a bind code, a product
 * id, a creation time, and a minimum and maximum invite quantity.
 */
package cc.mirifen.active.entity.active;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动邀请规则
 */
public class ActiveRuleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer activeRuleId;
    private String activeNo;
    private String bindCode;
    private Date createTime;
    /**
     * inviteQuantityMin and inviteQuantityMax are not checked against each other here, so a
     * minimum above the maximum, or either being null, is accepted; a caller testing a count such
     * as 3 against a range of 2 to 5 must handle those cases itself.
     */
    private Integer inviteQuantityMax;
    private Integer inviteQuantityMin;
    private String proId;

    public Integer getActiveRuleId() {
        return activeRuleId;
    }

    public void setActiveRuleId(Integer activeRuleId) {
        this.activeRuleId = activeRuleId;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getInviteQuantityMax() {
        return inviteQuantityMax;
    }

    public void setInviteQuantityMax(Integer inviteQuantityMax) {
        this.inviteQuantityMax = inviteQuantityMax;
    }

    public Integer getInviteQuantityMin() {
        return inviteQuantityMin;
    }

    public void setInviteQuantityMin(Integer inviteQuantityMin) {
        this.inviteQuantityMin = inviteQuantityMin;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }
}
