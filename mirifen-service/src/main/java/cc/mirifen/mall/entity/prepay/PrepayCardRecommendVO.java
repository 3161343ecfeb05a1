/*
 * Serializable bean grouping an order number, creation time, customer id, a products string and a
 * list of detail VOs, with plain getters and setters.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Prepay card recommend VO.
 */
public class PrepayCardRecommendVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date orderCreateTime;
    private String customerId;
    /**
     * Serializing this object also serializes the list and its elements, which fails with
     * NotSerializableException if the list or any element is not Serializable.
     */
    private List<PrepayCardRecommendDetailVO> detailVOS;
    private String orderMainNo;
    private String products;

    public Date getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(Date orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * The getter returns the stored list itself, so adding or removing through it changes this VO;
     * it is null until set.
     */
    public List<PrepayCardRecommendDetailVO> getDetailVOS() {
        return detailVOS;
    }

    public void setDetailVOS(List<PrepayCardRecommendDetailVO> detailVOS) {
        this.detailVOS = detailVOS;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

}
