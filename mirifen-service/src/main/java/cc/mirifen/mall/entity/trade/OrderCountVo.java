/*
 * Bundles five Integer codes, statusClass, evaluateStatus, orderClass, mainOrderStatus and status,
 * with an orderMainNo string in one serializable object; no meaning or range for the codes is
 * enforced here.
 */
package cc.mirifen.mall.entity.trade;

import java.io.Serializable;

/**
 * Order count vo.
 */
public class OrderCountVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All codes are Integer wrappers, so an unset code is null; comparing two of them with ==
     * compares references, and only values from -128 to 127 are guaranteed to be cached, so use
     * equals.
     */
    private Integer statusClass;
    private Integer evaluateStatus;
    private Integer orderClass;
    private Integer mainOrderStatus;
    private Integer status;
    private String orderMainNo;

    public Integer getStatusClass() {
        return statusClass;
    }

    public void setStatusClass(Integer statusClass) {
        this.statusClass = statusClass;
    }

    public Integer getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(Integer evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public Integer getOrderClass() {
        return orderClass;
    }

    public void setOrderClass(Integer orderClass) {
        this.orderClass = orderClass;
    }

    public Integer getMainOrderStatus() {
        return mainOrderStatus;
    }

    public void setMainOrderStatus(Integer mainOrderStatus) {
        this.mainOrderStatus = mainOrderStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

}
