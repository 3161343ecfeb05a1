/*
 * Serializable view of a customer's points: three BigDecimal totals plus a list of
 * CustomerPointItem detail rows. Each item keeps point, createTime and remark beside a status code
 * and display strings for status, source type and description. Nothing here computes the totals or
 * fills in the names, so any field left unset is null.
 */
package cc.mirifen.mall.entity.point;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 用户积分汇总和积分明细
 */
public class CustomerPointVo implements Serializable {
    private static final long serialVersionUID = 1L;

    //可用积分
    private BigDecimal totalPoint;
    //已兑换
    private BigDecimal exchangePoint;
    //已过期
    private BigDecimal expiryPoint;
    //明细
    private List<CustomerPointItem> pointList;

    /**
     * 一条积分明细，point、createTime、remark 由 CustomerPointEntity 复制而来
     */
    public static class CustomerPointItem implements Serializable {
        /**
         * The nested class has its own serialVersionUID and must stay Serializable, because
         * serializing the outer object also writes each element of pointList, and a
         * non-serializable element would throw NotSerializableException.
         */
        private static final long serialVersionUID = 1L;

        private BigDecimal point;
        private Date createTime;
        private String remark;
        /**
         * status is the raw code and statusName its display text; the two are set separately, so
         * nothing here keeps them in step.
         */
        private Integer status;
        private String statusName;
        private String sourceTypeName;
        private String pointDesc;

        public BigDecimal getPoint() {
            return point;
        }

        public void setPoint(BigDecimal point) {
            this.point = point;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getSourceTypeName() {
            return sourceTypeName;
        }

        public void setSourceTypeName(String sourceTypeName) {
            this.sourceTypeName = sourceTypeName;
        }

        public String getPointDesc() {
            return pointDesc;
        }

        public void setPointDesc(String pointDesc) {
            this.pointDesc = pointDesc;
        }
    }

    /**
     * Returns null until set; totalPoint, exchangePoint and expiryPoint are stored independently
     * and are never summed or checked against pointList here.
     */
    public BigDecimal getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(BigDecimal totalPoint) {
        this.totalPoint = totalPoint;
    }

    public BigDecimal getExchangePoint() {
        return exchangePoint;
    }

    public void setExchangePoint(BigDecimal exchangePoint) {
        this.exchangePoint = exchangePoint;
    }

    public BigDecimal getExpiryPoint() {
        return expiryPoint;
    }

    public void setExpiryPoint(BigDecimal expiryPoint) {
        this.expiryPoint = expiryPoint;
    }

    /**
     * Returns the live list, not a copy, so adding items through it changes this object.
     */
    public List<CustomerPointItem> getPointList() {
        return pointList;
    }

    public void setPointList(List<CustomerPointItem> pointList) {
        this.pointList = pointList;
    }
}
