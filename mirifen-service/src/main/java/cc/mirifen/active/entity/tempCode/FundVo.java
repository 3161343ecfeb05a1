/*
 * Totals of invite reward amounts, split into amount, locked amount and taken amount, plus lists
 * of finished and unfinished user URLs.
 */
package cc.mirifen.active.entity.tempCode;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请奖励金额汇总
 */
public class FundVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The three amount fields start at 0 rather than null, so a new FundVo can be summed into at
     * once, although a setter can still put null back.
     */
    private Integer amount = 0;
    /**
     * Both URL lists start null, not empty, and the getters hand back the stored list itself.
     */
    private List<String> finishedUserUrl;
    private Integer lockAmount = 0;
    private Integer takedAmount = 0;
    private List<String> unfinishedUserUrl;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public List<String> getFinishedUserUrl() {
        return finishedUserUrl;
    }

    public void setFinishedUserUrl(List<String> finishedUserUrl) {
        this.finishedUserUrl = finishedUserUrl;
    }

    public Integer getLockAmount() {
        return lockAmount;
    }

    public void setLockAmount(Integer lockAmount) {
        this.lockAmount = lockAmount;
    }

    public Integer getTakedAmount() {
        return takedAmount;
    }

    public void setTakedAmount(Integer takedAmount) {
        this.takedAmount = takedAmount;
    }

    public List<String> getUnfinishedUserUrl() {
        return unfinishedUserUrl;
    }

    public void setUnfinishedUserUrl(List<String> unfinishedUserUrl) {
        this.unfinishedUserUrl = unfinishedUserUrl;
    }
}
