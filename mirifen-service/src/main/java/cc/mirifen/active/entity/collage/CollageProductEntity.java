/*
 * Holds one product line: a collageDetailId, a product id and type, a quantity num, a price, a
 * status and createTime. The property is spelled productid in lower case, unlike productId in
 * CollageProductVo, so copying by matching property names skips it.
 */
package cc.mirifen.active.entity.collage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 拼单明细商品
 */
public class CollageProductEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String collageDetailId;
    private Date createTime;
    /**
     * Boxed Integer. A line total such as price.multiply(BigDecimal.valueOf(num)) throws
     * NullPointerException when num is null; with a value set, 3 times 9.90 gives 29.70.
     */
    private Integer num;
    private BigDecimal price;
    private Integer productType;
    private String productid;
    private Integer status;

    public String getCollageDetailId() {
        return collageDetailId;
    }

    public void setCollageDetailId(String collageDetailId) {
        this.collageDetailId = collageDetailId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
