/*
 * Serializable record of one product entry: an id, a name, a BigDecimal sale price and a create
 * time, with plain getters and setters.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CashRuleProductItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date createTime;
    private String id;
    private String name;
    /**
     * BigDecimal keeps the price exact. Compare prices with compareTo, because equals treats 9.9
     * and 9.90 as different.
     */
    private BigDecimal salePrice;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }
}
