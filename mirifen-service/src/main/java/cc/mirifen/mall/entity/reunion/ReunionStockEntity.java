/*
 * Mutable serializable holder for a remaining stock count tied to a bind code and a product id,
 * with creation and update times; it has no logic, equals or hashCode, so every value is whatever
 * callers set.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;
import java.util.Date;

public class ReunionStockEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so it is null until set, and callers that unbox it must check for null first.
     */
    private Integer remain;
    private String bindCode;
    private String productId;
    private Date updateTime;
    private Date createTime;

    public Integer getRemain() {
        return remain;
    }

    public void setRemain(Integer remain) {
        this.remain = remain;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
