/*
 * Mutable serializable bean for one status change of an order: the old and new status, the main
 * and sub-order numbers, a method name with its parameter text, and a creation time.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;
import java.util.Date;

/**
 * Mall order status log entity.
 */
public class MallOrderStatusLogEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date createTime;
    private String methodName;
    private String methodParam;
    /**
     * newStatus and oldStatus are boxed Integers with no ordering rule here; a log with old 10 and
     * new 20 is stored exactly like one with old 20 and new 10.
     */
    private Integer newStatus;
    private Integer oldStatus;
    private String orderMainNo;
    private String orderNo;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodParam() {
        return methodParam;
    }

    public void setMethodParam(String methodParam) {
        this.methodParam = methodParam;
    }

    public Integer getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(Integer newStatus) {
        this.newStatus = newStatus;
    }

    public Integer getOldStatus() {
        return oldStatus;
    }

    public void setOldStatus(Integer oldStatus) {
        this.oldStatus = oldStatus;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

}
