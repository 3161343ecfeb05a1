/*
 * Groups the text and time settings identified by one bindCode: an overall title and period, plan
 * start and end, exchange start and end, and titles and descriptions for the invite, exchange and
 * recovery parts. Every field, times included, is a String that is never parsed, so dates are
 * neither validated nor compared here. Each field and its Desc twin are set independently.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;

public class ReunionActivePropertyVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * bindCode also appears as a plain String field in ReunionOrderEntity and
     * ReunionProductEntity, and nothing here enforces that the values match across them.
     */
    private String bindCode;
    private String inviteDesc;
    /**
     * Times are strings, so comparing them as text follows time order only when all values share
     * one fixed-width layout; as text, "9" sorts after "10". Nothing here rejects a plan end that
     * is earlier than the plan start.
     */
    private String planEndTime;
    /**
     * The Desc fields have no link to their time fields: setPlanEndTime leaves planEndTimeDesc
     * unchanged.
     */
    private String planEndTimeDesc;
    private String planStartTime;
    private String planStartTimeDesc;
    private String activeTitle;
    private String exchangeDesc;
    /**
     * Exchange times follow the same string rules as the plan times, and no code checks that the
     * exchange window falls inside the plan window.
     */
    private String exchangeEndTime;
    private String exchangeEndTimeDesc;
    private String exchangeStartTime;
    private String exchangeStartTimeDesc;
    private String exchangeTitle;
    private String inviteTitle;
    /**
     * period is a free string, and nothing derives it from the plan or exchange times.
     */
    private String period;
    private String recoveryDesc;
    private String recoveryTitle;

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getInviteDesc() {
        return inviteDesc;
    }

    public void setInviteDesc(String inviteDesc) {
        this.inviteDesc = inviteDesc;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getPlanEndTimeDesc() {
        return planEndTimeDesc;
    }

    public void setPlanEndTimeDesc(String planEndTimeDesc) {
        this.planEndTimeDesc = planEndTimeDesc;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getPlanStartTimeDesc() {
        return planStartTimeDesc;
    }

    public void setPlanStartTimeDesc(String planStartTimeDesc) {
        this.planStartTimeDesc = planStartTimeDesc;
    }

    public String getActiveTitle() {
        return activeTitle;
    }

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public String getExchangeDesc() {
        return exchangeDesc;
    }

    public void setExchangeDesc(String exchangeDesc) {
        this.exchangeDesc = exchangeDesc;
    }

    public String getExchangeEndTime() {
        return exchangeEndTime;
    }

    public void setExchangeEndTime(String exchangeEndTime) {
        this.exchangeEndTime = exchangeEndTime;
    }

    public String getExchangeEndTimeDesc() {
        return exchangeEndTimeDesc;
    }

    public void setExchangeEndTimeDesc(String exchangeEndTimeDesc) {
        this.exchangeEndTimeDesc = exchangeEndTimeDesc;
    }

    public String getExchangeStartTime() {
        return exchangeStartTime;
    }

    public void setExchangeStartTime(String exchangeStartTime) {
        this.exchangeStartTime = exchangeStartTime;
    }

    public String getExchangeStartTimeDesc() {
        return exchangeStartTimeDesc;
    }

    public void setExchangeStartTimeDesc(String exchangeStartTimeDesc) {
        this.exchangeStartTimeDesc = exchangeStartTimeDesc;
    }

    public String getExchangeTitle() {
        return exchangeTitle;
    }

    public void setExchangeTitle(String exchangeTitle) {
        this.exchangeTitle = exchangeTitle;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getRecoveryDesc() {
        return recoveryDesc;
    }

    public void setRecoveryDesc(String recoveryDesc) {
        this.recoveryDesc = recoveryDesc;
    }

    public String getRecoveryTitle() {
        return recoveryTitle;
    }

    public void setRecoveryTitle(String recoveryTitle) {
        this.recoveryTitle = recoveryTitle;
    }
}
