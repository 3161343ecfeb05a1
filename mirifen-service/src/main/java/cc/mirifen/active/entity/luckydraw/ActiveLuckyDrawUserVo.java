/*
 * Flattens a lucky-draw record and one user's part in it into one serializable view bean.
 * Draw-level data (name, binding code, period, status, level) sits beside per-user data (identity,
 * name and image, counts, use, prize, take and fixed-prize state). Most per-user states are
 * carried as display strings such as isUsedName and isTakeName, while the fixed-prize state has
 * both an Integer and a String form. Fields are read and written only through plain accessors with
 * no checks, so any field may be null and callers must fill each form themselves.
 */
package cc.mirifen.active.entity.luckydraw;

import java.io.Serializable;
import java.util.Date;

/**
 * Unlike ActiveLuckyDrawUserMessageVo, which keeps isUsed as an Integer, this bean keeps the use
 * state only as the string isUsedName, and it names its time fields createTime, usedTime and
 * takeTime.
 */
public class ActiveLuckyDrawUserVo implements Serializable {

    /**
     * 抽奖表unid
     */
    private String id;
    /**
     * 抽奖名称
     *
     * qy_luckyDraw.luckyDrawName
     */
    private String luckyDrawName;

    /**
     * 抽奖绑定code
     *
     * qy_luckyDraw.bindCode
     */
    private String bindCode;

    /**
     * 所属吾沃期数
     *
     * qy_luckyDraw.periodName
     */
    private String periodName;

    /**
     * 抽奖状态
     * qy_luckyDraw.luckyDrawStatus
     *  0 审核中，1启用，2停用，3结束
     */
    private String luckyDrawStatus;

    /**
     * 用户ID
     *
     * qy_luckyDrawUser.customerId
     */
    private String customerId;

    /**
     * 用户昵称
     *
     * qy_luckyDrawUser.customerId==biss_subscribeCustomer.unid or wx_subscribeCustomer.unid
     *
     * 取自 biss_subscribeCustomer.nickName or wx_subscribeCustomer.nickName
     */
    private String customerName;

    /**
     * 用户图像
     *
     * customerId==biss_subscribeCustomer.unid or wx_subscribeCustomer.unid
     *
     * 取自 biss_subscribeCustomer.photo_url or wx_subscribeCustomer.headImageUrl
     */
    private String customerImage;

    /**
     * 订阅次数
     *
     * qy_luckyDrawUser.subscribeTotalCount
     *
     * 抽奖次数
     */
    private Integer subscribeTotalCount;

    /**
     * 创建时间
     *
     * qy_luckyDrawUser.createTime
     *
     * 获得抽奖资格时间
     */
    private Date createTime;

    /**
     * 是否使用
     *
     * qy_luckyDrawUser.isUsed
     */
    private String isUsedName;

    /**
     * 中奖
     *
     * qy_luckyDrawUser.prizeName
     */
    private String prizeName;

    /**
     * 中奖等级
     *
     * qy_luckyDrawUser.levelName
     */
    private String levelName;

    /**
     * 使用时间
     *
     * qy_luckyDrawUser.openTime
     *
     * 中奖时间
     */
    private Date usedTime;

    /**
     * 是否领取奖品
     *
     * qy_luckyDrawUser.isTake
     */
    private String isTakeName;

    /**
     * 领取奖品时间
     *
     * qy_luckyDrawUser.takeTime
     */
    private Date takeTime;
    /**
     * 是否固定奖品
     *
     * qy_luckyDrawUser.isFixPrize
     */
    private String isFixPrizeName;

    /**
     * 抽奖等级
     *
     * qy_luckyDraw.level
     */
    private Integer level;

    /**
     * 是否固定奖品
     *
     * qy_luckyDrawUser.isFixPrize
     */
    private Integer isFixPrize;

    /**
     * Same constant as in ActiveLuckyDrawUserMessageVo; each class checks it only against streams
     * of its own type, so sharing the value links the two classes in no way.
     */
    private static final long serialVersionUID = 1607024355L;

    /**
     * Numeric form of the fixed-prize state. It and isFixPrizeName are stored separately and
     * nothing keeps them in step, so setting one leaves the other unchanged.
     */
    public Integer getIsFixPrize() {
        return isFixPrize;
    }

    public void setIsFixPrize(Integer isFixPrize) {
        this.isFixPrize = isFixPrize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getLuckyDrawName() {
        return luckyDrawName;
    }

    public void setLuckyDrawName(String luckyDrawName) {
        this.luckyDrawName = luckyDrawName;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    /**
     * The status comes back as a String, not a number, so comparing it with the codes listed on
     * the field needs string equality, for example "1".equals(status), and not ==.
     */
    public String getLuckyDrawStatus() {
        return luckyDrawStatus;
    }

    /**
     * Accepts any string, including null; nothing limits it to the four codes listed on the field.
     */
    public void setLuckyDrawStatus(String luckyDrawStatus) {
        this.luckyDrawStatus = luckyDrawStatus;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerImage() {
        return customerImage;
    }

    public void setCustomerImage(String customerImage) {
        this.customerImage = customerImage;
    }

    /**
     * Integer, so it may be null; arithmetic on it must check for null first, or auto-unboxing
     * throws NullPointerException.
     */
    public Integer getSubscribeTotalCount() {
        return subscribeTotalCount;
    }

    public void setSubscribeTotalCount(Integer subscribeTotalCount) {
        this.subscribeTotalCount = subscribeTotalCount;
    }

    /**
     * Returns the stored Date itself, not a copy; getUsedTime and getTakeTime behave the same way.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Holds display text only; the bean has no numeric use flag, so this text is the only way it
     * can tell whether the entry was used.
     */
    public String getIsUsedName() {
        return isUsedName;
    }

    public void setIsUsedName(String isUsedName) {
        this.isUsedName = isUsedName;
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

    public Date getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(Date usedTime) {
        this.usedTime = usedTime;
    }

    /**
     * The take state exists here only as text beside takeTime; nothing checks that a take time is
     * set only when the text says the prize was taken.
     */
    public String getIsTakeName() {
            return isTakeName;
        }

    public void setIsTakeName(String isTakeName) {
        this.isTakeName = isTakeName;
    }

    public Date getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(Date takeTime) {
        this.takeTime = takeTime;
    }

    /**
     * Text form of the fixed-prize state; see isFixPrize for the separately stored Integer form.
     */
    public String getIsFixPrizeName() {
        return isFixPrizeName;
    }

    public void setIsFixPrizeName(String isFixPrizeName) {
        this.isFixPrizeName = isFixPrizeName;
    }
}
