/*
 * Serializable view of one full-cut promotion: its id and name, several integer codes, an end
 * time, countdown parts, and lists of MallGroupVO and MallProductVO. It has only fields, getters
 * and setters, so every value, including the countdown parts, is whatever the caller set. The two
 * lists sit next to productIds and fullCutNumbers, which are single Strings, and nothing here
 * relates those Strings to the lists or keeps them in step.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Mall fullcut vo.
 */
public class MallFullcutVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fullCutId;
    /**
     * type, cutRule, productRule, fullClass, enableUseCoupon, doublePromotion and doubleFreeGift
     * are boxed, so each is null until set, and their meanings are not defined in this class.
     */
    private Integer type;
    private Integer cutRule;
    private Integer enableUseCoupon;
    private Integer productRule;
    private String fullCutName;
    /**
     * Kept apart from cutRule, so changing cutRule does not update cutRuleName.
     */
    private String cutRuleName;
    private Integer doublePromotion;
    private Integer fullClass;
    private Integer cutNumber;
    private Integer doubleFreeGift;
    /**
     * Stored by reference, so changing the returned Date changes this object.
     */
    private Date endTime;
    /**
     * A single String, not a list; this class does no splitting of it.
     */
    private String fullCutNumbers;
    private Integer fullNumber;
    private String productIds;
    /**
     * hour, minute, second and seconds are separate boxed Longs, and nothing derives one from
     * another; setting seconds to 3725 does not set hour 1, minute 2 and second 5.
     */
    private Long hour;
    private Long minute;
    private Long second;
    private Long seconds;
    /**
     * Both lists are stored and returned by reference and may be null.
     */
    private List<MallGroupVO> groups;
    private List<MallProductVO> products;

    public String getFullCutId() {
        return fullCutId;
    }

    public void setFullCutId(String fullCutId) {
        this.fullCutId = fullCutId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getCutRule() {
        return cutRule;
    }

    public void setCutRule(Integer cutRule) {
        this.cutRule = cutRule;
    }

    public Integer getEnableUseCoupon() {
        return enableUseCoupon;
    }

    public void setEnableUseCoupon(Integer enableUseCoupon) {
        this.enableUseCoupon = enableUseCoupon;
    }

    public Integer getProductRule() {
        return productRule;
    }

    public void setProductRule(Integer productRule) {
        this.productRule = productRule;
    }

    public String getFullCutName() {
        return fullCutName;
    }

    public void setFullCutName(String fullCutName) {
        this.fullCutName = fullCutName;
    }

    public String getCutRuleName() {
        return cutRuleName;
    }

    public void setCutRuleName(String cutRuleName) {
        this.cutRuleName = cutRuleName;
    }

    public Integer getDoublePromotion() {
        return doublePromotion;
    }

    public void setDoublePromotion(Integer doublePromotion) {
        this.doublePromotion = doublePromotion;
    }

    public Integer getFullClass() {
        return fullClass;
    }

    public void setFullClass(Integer fullClass) {
        this.fullClass = fullClass;
    }

    public Integer getCutNumber() {
        return cutNumber;
    }

    public void setCutNumber(Integer cutNumber) {
        this.cutNumber = cutNumber;
    }

    public Integer getDoubleFreeGift() {
        return doubleFreeGift;
    }

    public void setDoubleFreeGift(Integer doubleFreeGift) {
        this.doubleFreeGift = doubleFreeGift;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getFullCutNumbers() {
        return fullCutNumbers;
    }

    public void setFullCutNumbers(String fullCutNumbers) {
        this.fullCutNumbers = fullCutNumbers;
    }

    public Integer getFullNumber() {
        return fullNumber;
    }

    public void setFullNumber(Integer fullNumber) {
        this.fullNumber = fullNumber;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public Long getHour() {
        return hour;
    }

    public void setHour(Long hour) {
        this.hour = hour;
    }

    public Long getMinute() {
        return minute;
    }

    public void setMinute(Long minute) {
        this.minute = minute;
    }

    public Long getSecond() {
        return second;
    }

    public void setSecond(Long second) {
        this.second = second;
    }

    public Long getSeconds() {
        return seconds;
    }

    public void setSeconds(Long seconds) {
        this.seconds = seconds;
    }

    public List<MallGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(List<MallGroupVO> groups) {
        this.groups = groups;
    }

    public List<MallProductVO> getProducts() {
        return products;
    }

    public void setProducts(List<MallProductVO> products) {
        this.products = products;
    }

}
