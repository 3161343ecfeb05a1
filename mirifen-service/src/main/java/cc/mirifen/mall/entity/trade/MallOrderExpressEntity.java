/*
 * Holds the values of one order express record as a mutable, serializable bean with eleven private
 * fields; every field starts null, is read and written only through its plain getter and setter,
 * and nothing here checks, converts or links the values, so any rule between them is kept by
 * callers.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall order express entity.
 */
public class MallOrderExpressEntity implements Serializable {

    /**
     * Version stamp for Java serialization: a stream can only be read back by a class declaring
     * the same value, otherwise InvalidClassException is thrown, so change it only when older
     * serialized copies should be rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * lastTime, createTime and complateTime hold mutable java.util.Date objects, and each getter
     * returns that same instance, so calling setTime on a returned value changes this entity too.
     */
    private Date lastTime;
    private String deliverNo;
    private String expressNo;
    /**
     * isSubscribe, status and expressId are Integer, not int, so an unset value is null and
     * unboxing it, as in int s = getStatus(), throws NullPointerException.
     */
    private Integer isSubscribe;
    private Integer status;
    private Date createTime;
    /**
     * Free text with no length or format check here; an empty string and null stay distinct.
     */
    private String data;
    private Date complateTime;
    private String orderNo;
    private String subscribeCode;
    private Integer expressId;

    public Date getLastTime() {
        return lastTime;
    }

    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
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

    public Integer getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(Integer isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Date getComplateTime() {
        return complateTime;
    }

    public void setComplateTime(Date complateTime) {
        this.complateTime = complateTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSubscribeCode() {
        return subscribeCode;
    }

    public void setSubscribeCode(String subscribeCode) {
        this.subscribeCode = subscribeCode;
    }

    public Integer getExpressId() {
        return expressId;
    }

    public void setExpressId(Integer expressId) {
        this.expressId = expressId;
    }

}
