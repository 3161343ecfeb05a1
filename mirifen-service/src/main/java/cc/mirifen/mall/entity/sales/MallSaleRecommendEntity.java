/*
 * Serializable holder tying a sale id and a platform group id to a recommend reason, a sale type
 * and a status; setters store values unchanged and getters return them.
 */
package cc.mirifen.mall.entity.sales;

import java.io.Serializable;

/**
 * Mall sale recommend entity.
 */
public class MallSaleRecommendEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String recommendReason;
    private String saleId;
    private Integer platformGroupId;
    /**
     * Sale type and status are boxed Integers, so an unset value reads as null rather than zero,
     * and callers comparing them must check for null first.
     */
    private Integer saleType;
    private Integer status;

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getSaleId() {
        return saleId;
    }

    public void setSaleId(String saleId) {
        this.saleId = saleId;
    }

    public Integer getPlatformGroupId() {
        return platformGroupId;
    }

    public void setPlatformGroupId(Integer platformGroupId) {
        this.platformGroupId = platformGroupId;
    }

    public Integer getSaleType() {
        return saleType;
    }

    public void setSaleType(Integer saleType) {
        this.saleType = saleType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
