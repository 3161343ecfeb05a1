/*
 * A serializable bean for one prize, identified by a String id, tied to a draw by luckyDrawId and
 * to a condition by the Integer prizeConditionId. It stores the level, type, mode, count and
 * descriptive text as given and performs no checks.
 */
package cc.mirifen.active.entity.luckydraw;

import java.io.Serializable;
import java.util.Date;

/**
 * 抽奖奖品
 */
public class ActiveLuckyDrawPrizeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String luckyDrawId;
    /**
     * Shares its name with ActiveLuckyDrawUserEntity.level; nothing here links the two.
     */
    private Integer level;
    /**
     * prizeData is a free-form String; nothing here parses or validates its contents.
     */
    private String prizeData;
    private String prizeDesc;
    private String prizeName;
    private Integer prizeType;
    private String id;
    private Date createTime;
    private String prizeUser;
    private Integer prizeMode;
    /**
     * An Integer, like ActiveLuckyDrawConditionEntity.prizeConditionId, so compare the two with
     * equals; == on Integer objects matches reliably only for the cached values from -128 to 127.
     */
    private Integer prizeConditionId;
    /**
     * prizeCount is unchecked, so zero, negative or null values are accepted.
     */
    private Integer prizeCount;

    public String getLuckyDrawId() {
        return luckyDrawId;
    }

    public void setLuckyDrawId(String luckyDrawId) {
        this.luckyDrawId = luckyDrawId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getPrizeData() {
        return prizeData;
    }

    public void setPrizeData(String prizeData) {
        this.prizeData = prizeData;
    }

    public String getPrizeDesc() {
        return prizeDesc;
    }

    public void setPrizeDesc(String prizeDesc) {
        this.prizeDesc = prizeDesc;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public Integer getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(Integer prizeType) {
        this.prizeType = prizeType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Keeps the given Date by reference, not as a copy.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getPrizeUser() {
        return prizeUser;
    }

    public void setPrizeUser(String prizeUser) {
        this.prizeUser = prizeUser;
    }

    public Integer getPrizeMode() {
        return prizeMode;
    }

    public void setPrizeMode(Integer prizeMode) {
        this.prizeMode = prizeMode;
    }

    public Integer getPrizeConditionId() {
        return prizeConditionId;
    }

    public void setPrizeConditionId(Integer prizeConditionId) {
        this.prizeConditionId = prizeConditionId;
    }

    public Integer getPrizeCount() {
        return prizeCount;
    }

    public void setPrizeCount(Integer prizeCount) {
        this.prizeCount = prizeCount;
    }
}
