/*
 * A serializable bean for one draw, identified by a String id, with a name, a period, a status, a
 * base count and four timestamps. Fields are set and read as given; nothing orders beginTime,
 * endTime and openTime or checks status.
 */
package cc.mirifen.active.entity.luckydraw;

import java.io.Serializable;
import java.util.Date;

/**
 * 抽奖
 */
public class ActiveLuckyDrawEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A String id; ActiveLuckyDrawPrizeEntity and ActiveLuckyDrawUserEntity refer to a draw
     * through their String luckyDrawId.
     */
    private String id;
    /**
     * baseCount is null unless set, and any Integer is accepted.
     */
    private Integer baseCount;
    private Date beginTime;
    private String bindCode;
    private Date endTime;
    private String luckyDrawName;
    /**
     * period also appears on ActiveLuckyDrawUserEntity; nothing here keeps the two in step.
     */
    private Integer period;
    private Integer status;
    private Date openTime;
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getBaseCount() {
        return baseCount;
    }

    public void setBaseCount(Integer baseCount) {
        this.baseCount = baseCount;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public Date getEndTime() {
        return endTime;
    }

    /**
     * Stores the Date reference itself, so mutating the passed object afterwards changes this
     * draw's endTime.
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getLuckyDrawName() {
        return luckyDrawName;
    }

    public void setLuckyDrawName(String luckyDrawName) {
        this.luckyDrawName = luckyDrawName;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getOpenTime() {
        return openTime;
    }

    public void setOpenTime(Date openTime) {
        this.openTime = openTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
