/*
 * Holds a sale person's mobile number as a String and an Integer status, with plain accessors and
 * no validation.
 */
package cc.mirifen.mall.entity.distribution;

import java.io.Serializable;

public class ShopSalePersionEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as a String, so leading zeros or a plus sign stay exactly as given.
     */
    private String salePersonMobile;
    private Integer status;

    public String getSalePersonMobile() {
        return salePersonMobile;
    }

    public void setSalePersonMobile(String salePersonMobile) {
        this.salePersonMobile = salePersonMobile;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
