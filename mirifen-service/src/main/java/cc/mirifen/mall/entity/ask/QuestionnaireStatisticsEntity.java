/*
 * Serializable flat record combining a customer's questionnaire result with profile and order
 * figures. Identity comes from customerId, bindCode, nickName and level, location from province,
 * city and area. Timing comes from subscribeTime, firstOrderTime, lastBuyTime and createTime.
 * Order data covers orderMainNo, orderNum, totalAmount, productCategory and transportType, and the
 * result covers score, feedBack and activeNo. The class has no behaviour beyond getters and
 * setters, and no field has a default, so every value is null until it is set.
 */
package cc.mirifen.mall.entity.ask;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class QuestionnaireStatisticsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Every Date field here is a mutable java.util.Date returned as the stored instance, so a
     * caller that changes a returned Date changes this record.
     */
    private Date firstOrderTime;
    private String activeNo;
    private Date createTime;
    private String customerId;
    private String area;
    private String bindCode;
    private String city;
    private String feedBack;
    private Date lastBuyTime;
    /**
     * Nullable Integer; unboxing a null level into an int throws NullPointerException.
     */
    private Integer level;
    private String nickName;
    private String orderMainNo;
    /**
     * orderNum is an independent Integer; nothing here ties it to orderMainNo or to totalAmount.
     */
    private Integer orderNum;
    private String productCategory;
    private String province;
    /**
     * BigDecimal score: compare with compareTo rather than equals, since equals treats 80.0 and
     * 80.00 as different.
     */
    private BigDecimal score;
    private Date subscribeTime;
    /**
     * BigDecimal keeps money sums exact. add takes the larger scale of its operands, so 10.5 plus
     * 2.25 gives 12.75.
     */
    private BigDecimal totalAmount;
    /**
     * Free-form string with no allowed values defined in this class.
     */
    private String transportType;

    public Date getFirstOrderTime() {
        return firstOrderTime;
    }

    public void setFirstOrderTime(Date firstOrderTime) {
        this.firstOrderTime = firstOrderTime;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }

    public Date getLastBuyTime() {
        return lastBuyTime;
    }

    public void setLastBuyTime(Date lastBuyTime) {
        this.lastBuyTime = lastBuyTime;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public Date getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(Date subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }
}
