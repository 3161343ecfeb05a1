/*
 * Holds one tracking record keyed by expressId and tied to an order by orderNo, with waybill
 * numbers, creation, last and completion times, a status, a data string and subscription fields.
 * It can be built empty and filled through setters. It can also be built in one step through the
 * eleven-argument constructor, which assigns each argument to the field of the same name without
 * checks.
 */
package cc.mirifen.mallapi.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Logistics trace of one waybill.
 */
public class ExpressDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer expressId;
    private String deliverNo;
    private String expressNo;
    private String orderNo;
    private Date createTime;
    private Date lastTime;
    private Integer status;
    /**
     * data is kept as an opaque string; nothing in this class reads, parses or validates its
     * content.
     */
    private String data;
    private Integer isSubscribe;
    private String subscribeCode;
    private Date complateTime;

    /**
     * Declaring the other constructor removes Java's default one, so this empty constructor is
     * what lets tools instantiate the bean by reflection and then call setters. It leaves every
     * field null.
     */
    public ExpressDTO() {
    }

    /**
     * Arguments must follow declaration order. deliverNo, expressNo and orderNo are all Strings,
     * and createTime, lastTime and complateTime are all Dates, so swapping two of them still
     * compiles and silently stores values in the wrong fields.
     */
    public ExpressDTO(Integer expressId, String deliverNo, String expressNo, String orderNo, Date createTime, Date lastTime,
                      Integer status, String data, Integer isSubscribe, String subscribeCode, Date complateTime) {
        this.expressId = expressId;
        this.deliverNo = deliverNo;
        this.expressNo = expressNo;
        this.orderNo = orderNo;
        this.createTime = createTime;
        this.lastTime = lastTime;
        this.status = status;
        this.data = data;
        this.isSubscribe = isSubscribe;
        this.subscribeCode = subscribeCode;
        this.complateTime = complateTime;
    }

    public Integer getExpressId() {
        return expressId;
    }

    public void setExpressId(Integer expressId) {
        this.expressId = expressId;
    }

    public String getDeliverNo() {
        return deliverNo;
    }

    public void setDeliverNo(String deliverNo) {
        this.deliverNo = deliverNo;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getLastTime() {
        return lastTime;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Integer getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(Integer isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getSubscribeCode() {
        return subscribeCode;
    }

    public void setSubscribeCode(String subscribeCode) {
        this.subscribeCode = subscribeCode;
    }

    public Date getComplateTime() {
        return complateTime;
    }

    public void setComplateTime(Date complateTime) {
        this.complateTime = complateTime;
    }
}
