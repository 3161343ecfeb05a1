/*
 * Serializable bean of five fields, an id, a creator, a creation time and two price level strings,
 * with plain getters and setters.
 */
package cc.mirifen.mall.entity.price;

import java.io.Serializable;
import java.util.Date;

/**
 * Price change entity.
 */
public class PriceChangeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String createBy;
    /**
     * createTime is a mutable Date stored and returned by reference and stays null until set.
     */
    private Date createTime;
    /**
     * fromPriceLevel and toPriceLevel are Strings, so no parsing, ordering or check that they
     * differ happens here.
     */
    private String fromPriceLevel;
    private String toPriceLevel;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getFromPriceLevel() {
        return fromPriceLevel;
    }

    public void setFromPriceLevel(String fromPriceLevel) {
        this.fromPriceLevel = fromPriceLevel;
    }

    public String getToPriceLevel() {
        return toPriceLevel;
    }

    public void setToPriceLevel(String toPriceLevel) {
        this.toPriceLevel = toPriceLevel;
    }

}
