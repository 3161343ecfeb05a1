/*
 * Holds one participant entry of a collage: its own id and a collageId, an activity code and a
 * bind code, a customer, three amounts (cutAmout, factPrice, price), a join type and a status. It
 * computes nothing, so no relation among price, cutAmout and factPrice is kept here; whoever fills
 * it must keep them consistent. CollageProductEntity has a collageDetailId field of the same
 * String type as this id.
 */
package cc.mirifen.active.entity.collage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 拼单明细(参与人)
 */
public class CollageDetailEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String collageId;
    private String id;
    private String activeNo;
    private String bindCode;
    private Date createTime;
    private String customerId;
    /**
     * Under JavaBeans rules the property name is cutAmout, taken from getCutAmout, so renaming the
     * accessor renames the property.
     */
    private BigDecimal cutAmout;
    private BigDecimal factPrice;
    /**
     * Boxed Integer with no value set enforced here, null until set.
     */
    private Integer joinType;
    /**
     * Exact decimal. Compare it with compareTo, since equals also weighs scale.
     */
    private BigDecimal price;
    private Integer status;

    public String getCollageId() {
        return collageId;
    }

    public void setCollageId(String collageId) {
        this.collageId = collageId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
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

    public BigDecimal getCutAmout() {
        return cutAmout;
    }

    public void setCutAmout(BigDecimal cutAmout) {
        this.cutAmout = cutAmout;
    }

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public Integer getJoinType() {
        return joinType;
    }

    public void setJoinType(Integer joinType) {
        this.joinType = joinType;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
