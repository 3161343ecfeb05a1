/*
 * Carries one customer's lucky-draw entry as a plain serializable bean. It holds the draw's
 * identity and binding code, whether the entry was used and what prize and level it produced, and
 * the customer's display name, avatar and subscription count. Every field is read and written only
 * through its paired getter and setter, with no checks or defaults, so any field stays null until
 * a caller sets it.
 */
package cc.mirifen.active.entity.luckydraw;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable, and all its fields are String, Integer or Date, so the whole object can
 * be written by Java serialization.
 */
public class ActiveLuckyDrawUserMessageVo implements Serializable {
    /**
     * 客户标识
     */
    private String customerId;

    /**
     * 抽奖标识
     */
    private String luckyDrawId;

    /**
     * 绑定码
     */
    private String bindCode;

    /**
     * 抽奖名称
     */
    private String luckyDrawName;

    /**
     * 是否被使用
     *
     */
    private Integer isUsed;

    /**
     * 奖品名称
     */
    private String prizeName;

    /**
     * 等级名称
     */
    private String levelName;

    /**
     * Stored as a java.util.Date. The setter keeps the caller's instance and the getter returns
     * that same instance, so changing the returned Date changes this bean too.
     */
    private Date openTime;

    //取自biss_subscribeCustomer.nickname
    private String nickName;

    //取自biss_subscribeCustomer.photo_url
    private String headImageUrl;

    /**
     * 订阅次数
     */
    private Integer subscribeTotalCount;

    /**
     * Integer level, kept separately from levelName; nothing in the bean ties the two together or
     * limits the range of the number.
     */
    private Integer level;

    /**
     * Fixed serialVersionUID, so Java serialization does not reject a stream just because the
     * class changed; changing this value makes objects written earlier unreadable.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getLuckyDrawId() {
        return luckyDrawId;
    }

    public void setLuckyDrawId(String luckyDrawId) {
        this.luckyDrawId = luckyDrawId;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getLuckyDrawName() {
        return luckyDrawName;
    }

    public void setLuckyDrawName(String luckyDrawName) {
        this.luckyDrawName = luckyDrawName;
    }

    /**
     * Returns the Integer flag as stored; the bean does not restrict its values, and null means it
     * was never set.
     */
    public Integer getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(Integer isUsed) {
        this.isUsed = isUsed;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Date getOpenTime() {
        return openTime;
    }

    public void setOpenTime(Date openTime) {
        this.openTime = openTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public Integer getSubscribeTotalCount() {
        return subscribeTotalCount;
    }

    public void setSubscribeTotalCount(Integer subscribeTotalCount) {
        this.subscribeTotalCount = subscribeTotalCount;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
