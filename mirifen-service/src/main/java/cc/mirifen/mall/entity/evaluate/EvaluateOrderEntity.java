/*
 * Holds an order evaluation record as a serializable JavaBean. It has order numbers, a user id,
 * location Strings, an evaluation text, tags, an Integer flag and three Dates. Its accessors only
 * store and return values, so nothing ties the fields together or checks them.
 */
package cc.mirifen.mall.entity.evaluate;

import java.io.Serializable;
import java.util.Date;

public class EvaluateOrderEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * beginCreateTime and endCreateTime sit beside createTime, but no code here orders them or
     * relates them to createTime. A begin later than the end is stored as given.
     */
    private Date beginCreateTime;
    private Date endCreateTime;
    private String evaluate;
    /**
     * orderNo and orderMainNo are independent Strings; setting one leaves the other unchanged.
     */
    private String orderNo;
    private String tid;
    private String area;
    private String city;
    private Date createTime;
    /**
     * flag is a nullable Integer; check it for null before unboxing.
     */
    private Integer flag;
    /**
     * goodTags is one String, not a list, so several tags must share this single value in whatever
     * format the caller writes.
     */
    private String goodTags;
    private String orderMainNo;
    private String province;
    private String userId;

    public Date getBeginCreateTime() {
        return beginCreateTime;
    }

    public void setBeginCreateTime(Date beginCreateTime) {
        this.beginCreateTime = beginCreateTime;
    }

    public Date getEndCreateTime() {
        return endCreateTime;
    }

    public void setEndCreateTime(Date endCreateTime) {
        this.endCreateTime = endCreateTime;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getGoodTags() {
        return goodTags;
    }

    public void setGoodTags(String goodTags) {
        this.goodTags = goodTags;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
