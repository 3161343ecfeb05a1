/*
 * Holds one product-level evaluation record as a serializable JavaBean. It has an order number, a
 * product id and name, a comment, a source, a creation Date and two Integer fields.
 */
package cc.mirifen.mall.entity.evaluate;

import java.io.Serializable;
import java.util.Date;

public class EvaluateOrderProductEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * addEvaluateTimes has no increment method here. Callers read, change and set it, and it is
     * null until first set.
     */
    private Integer addEvaluateTimes;
    /**
     * orderNo has the same name as in EvaluateOrderEntity, but neither class refers to the other.
     */
    private String orderNo;
    private Date createTime;
    /**
     * The fields keep the prodcut spelling, so the bean property names are prodcutFlag and
     * prodcutName. Any mapping by property name must use that spelling.
     */
    private Integer prodcutFlag;
    private String prodcutName;
    private String productComment;
    private String productId;
    private String source;

    public Integer getAddEvaluateTimes() {
        return addEvaluateTimes;
    }

    public void setAddEvaluateTimes(Integer addEvaluateTimes) {
        this.addEvaluateTimes = addEvaluateTimes;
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

    public Integer getProdcutFlag() {
        return prodcutFlag;
    }

    public void setProdcutFlag(Integer prodcutFlag) {
        this.prodcutFlag = prodcutFlag;
    }

    public String getProdcutName() {
        return prodcutName;
    }

    public void setProdcutName(String prodcutName) {
        this.prodcutName = prodcutName;
    }

    public String getProductComment() {
        return productComment;
    }

    public void setProductComment(String productComment) {
        this.productComment = productComment;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
