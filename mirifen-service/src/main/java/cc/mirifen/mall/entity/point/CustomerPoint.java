/*
 * Holds a customer's point amounts split into total, redeemed, not redeemed, locked and expired,
 * all as BigDecimal. The type nests itself as its own detail list, so one summary object can carry
 * per-item rows of the same shape.
 */
package cc.mirifen.mall.entity.point;

import java.math.BigDecimal;
import java.util.List;

public class CustomerPoint {
    //总积分
    private BigDecimal total;
    //已兑换
    private BigDecimal redeemed;
    //未兑换
    private BigDecimal notRedeemed;
    //锁定
    private BigDecimal locked;
    //已过期
    private BigDecimal expired;

    //明细列表
    private List<CustomerPoint> itemList;

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public BigDecimal getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(BigDecimal redeemed) {
        this.redeemed = redeemed;
    }

    public BigDecimal getNotRedeemed() {
        return notRedeemed;
    }

    public void setNotRedeemed(BigDecimal notRedeemed) {
        this.notRedeemed = notRedeemed;
    }

    public BigDecimal getLocked() {
        return locked;
    }

    public void setLocked(BigDecimal locked) {
        this.locked = locked;
    }

    public BigDecimal getExpired() {
        return expired;
    }

    public void setExpired(BigDecimal expired) {
        this.expired = expired;
    }

    /**
     * Returns the stored self-typed list, which is null until set; nothing here keeps the parent
     * amounts equal to the sum of the rows.
     */
    public List<CustomerPoint> getItemList() {
        return itemList;
    }

    public void setItemList(List<CustomerPoint> itemList) {
        this.itemList = itemList;
    }
}
