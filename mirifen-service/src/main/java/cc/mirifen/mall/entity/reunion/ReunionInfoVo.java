/*
 * Holds the activity details shown to a user: invite binding code and count, section titles and
 * descriptions, a map of picture lists, display date strings, notice, period and site names, a
 * share price, and nested reward and status objects. Each subscribe, plan and exchange window
 * appears both as a String and as a pair of start and end Dates. These are separate fields, so
 * setting one never updates the other. Apart from toString, every member is a plain accessor, and
 * equality is by identity because equals is not overridden.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ReunionInfoVo implements Serializable {
    /**
     * Java serialization of an instance succeeds only if every non-null field value is itself
     * serializable, including the map and lists in piclist and both nested objects;
     * ReunionStatusInfoVo is serializable.
     */
    private static final long serialVersionUID = 1607024355L;

    private String bindCode;

    /**
     * Declared as Integer rather than int, so an unset invite count stays null instead of 0.
     */
    private Integer inviteNum;

    private String activeTitle;

    private String recoveryTitle;

    private String recoveryDesc;

    private String exchangeTitle;

    private String exchangeDesc;

    private String inviteDesc;

    private String inviteTitle;

    /**
     * The setter stores the caller's map itself, so later changes to that map or to its lists show
     * through getPiclist.
     */
    private Map<String, List<String>> piclist;

    private String subscribeDate;

    private String planDate;

    private String exchangeDate;

    private String activeNotice;

    private String period;

    private String activePeriodName;

    private String siteName;

    /**
     * Has no default, so the share price is null until set; unlike hasAmount in ReunionIndexVo, it
     * does not start at zero.
     */
    private BigDecimal sharePrice;

    private ExchangeRewardInfoVo exchangeRewardInfoVo;

    /**
     * Carries the stage code and the subscribe, reserve, edit, share and exchange flags; the flags
     * are set separately from the code.
     */
    private ReunionStatusInfoVo reunionStatusInfoVo;

    /**
     * The explicit null initializers match Java's default for object fields, so a fresh object has
     * all six window bounds unset.
     */
    private Date subscribeStartTime = null;

    private Date subscribeEndTime = null;

    private Date exchangeStartTime = null;

    private Date exchangeEndTime = null;

    private Date planStartTime = null;

    private Date planEndTime = null;

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    /**
     * Returns null when no count was set, and unboxing that straight into an int throws
     * NullPointerException.
     */
    public Integer getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(Integer inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getRecoveryTitle() {
        return recoveryTitle;
    }

    public void setRecoveryTitle(String recoveryTitle) {
        this.recoveryTitle = recoveryTitle;
    }

    public String getRecoveryDesc() {
        return recoveryDesc;
    }

    public void setRecoveryDesc(String recoveryDesc) {
        this.recoveryDesc = recoveryDesc;
    }

    public String getExchangeTitle() {
        return exchangeTitle;
    }

    public void setExchangeTitle(String exchangeTitle) {
        this.exchangeTitle = exchangeTitle;
    }

    public String getExchangeDesc() {
        return exchangeDesc;
    }

    public void setExchangeDesc(String exchangeDesc) {
        this.exchangeDesc = exchangeDesc;
    }

    public String getInviteDesc() {
        return inviteDesc;
    }

    public void setInviteDesc(String inviteDesc) {
        this.inviteDesc = inviteDesc;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }


    public String getActiveTitle() {
        return activeTitle;
    }

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public Map<String, List<String>> getPiclist() {
        return piclist;
    }

    public void setPiclist(Map<String, List<String>> piclist) {
        this.piclist = piclist;
    }

    public String getSubscribeDate() {
        return subscribeDate;
    }

    public void setSubscribeDate(String subscribeDate) {
        this.subscribeDate = subscribeDate;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getExchangeDate() {
        return exchangeDate;
    }

    public void setExchangeDate(String exchangeDate) {
        this.exchangeDate = exchangeDate;
    }

    /**
     * Returns null until a status object is set, so callers reading flags through it must check
     * for null first.
     */
    public ReunionStatusInfoVo getReunionStatusInfoVo() {
        return reunionStatusInfoVo;
    }

    public void setReunionStatusInfoVo(ReunionStatusInfoVo reunionStatusInfoVo) {
        this.reunionStatusInfoVo = reunionStatusInfoVo;
    }

    /**
     * Returns the stored Date itself; Date is mutable, so calling setTime on the result also moves
     * this object's window.
     */
    public Date getSubscribeStartTime() {
        return subscribeStartTime;
    }

    /**
     * Keeps the caller's Date reference, so changing that Date after the call also changes the
     * stored bound.
     */
    public void setSubscribeStartTime(Date subscribeStartTime) {
        this.subscribeStartTime = subscribeStartTime;
    }

    public Date getSubscribeEndTime() {
        return subscribeEndTime;
    }

    public void setSubscribeEndTime(Date subscribeEndTime) {
        this.subscribeEndTime = subscribeEndTime;
    }

    public Date getExchangeStartTime() {
        return exchangeStartTime;
    }

    public void setExchangeStartTime(Date exchangeStartTime) {
        this.exchangeStartTime = exchangeStartTime;
    }

    public Date getExchangeEndTime() {
        return exchangeEndTime;
    }

    public void setExchangeEndTime(Date exchangeEndTime) {
        this.exchangeEndTime = exchangeEndTime;
    }



    /**
     * Plan window bounds behave like the subscribe and exchange bounds: the references are shared,
     * and they stay null until set.
     */
    public Date getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(Date planStartTime) {
        this.planStartTime = planStartTime;
    }

    public Date getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(Date planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getActiveNotice() {
        return activeNotice;
    }

    public void setActiveNotice(String activeNotice) {
        this.activeNotice = activeNotice;
    }

    public String getActivePeriodName() {
        return activePeriodName;
    }

    public void setActivePeriodName(String activePeriodName) {
        this.activePeriodName = activePeriodName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public BigDecimal getSharePrice() {
        return sharePrice;
    }

    public void setSharePrice(BigDecimal sharePrice) {
        this.sharePrice = sharePrice;
    }

    /**
     * Null by default; toString prints it through its own toString, or as "null" when unset.
     */
    public ExchangeRewardInfoVo getExchangeRewardInfoVo() {
        return exchangeRewardInfoVo;
    }

    public void setExchangeRewardInfoVo(ExchangeRewardInfoVo exchangeRewardInfoVo) {
        this.exchangeRewardInfoVo = exchangeRewardInfoVo;
    }

    /**
     * Lists all 26 instance fields in declaration order; nested objects print through their own
     * toString, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "ReunionInfoVo{" +
                "bindCode='" + bindCode + '\'' +
                ", inviteNum=" + inviteNum +
                ", activeTitle='" + activeTitle + '\'' +
                ", recoveryTitle='" + recoveryTitle + '\'' +
                ", recoveryDesc='" + recoveryDesc + '\'' +
                ", exchangeTitle='" + exchangeTitle + '\'' +
                ", exchangeDesc='" + exchangeDesc + '\'' +
                ", inviteDesc='" + inviteDesc + '\'' +
                ", inviteTitle='" + inviteTitle + '\'' +
                ", piclist=" + piclist +
                ", subscribeDate='" + subscribeDate + '\'' +
                ", planDate='" + planDate + '\'' +
                ", exchangeDate='" + exchangeDate + '\'' +
                ", activeNotice='" + activeNotice + '\'' +
                ", period='" + period + '\'' +
                ", activePeriodName='" + activePeriodName + '\'' +
                ", siteName='" + siteName + '\'' +
                ", sharePrice=" + sharePrice +
                ", exchangeRewardInfoVo=" + exchangeRewardInfoVo +
                ", reunionStatusInfoVo=" + reunionStatusInfoVo +
                ", subscribeStartTime=" + subscribeStartTime +
                ", subscribeEndTime=" + subscribeEndTime +
                ", exchangeStartTime=" + exchangeStartTime +
                ", exchangeEndTime=" + exchangeEndTime +
                ", planStartTime=" + planStartTime +
                ", planEndTime=" + planEndTime +
                '}';
    }
}
