/*
 * A serializable holder for the outcome of one balance change. It carries a detail id, a total
 * change, that change split into store, free, gift and special-card parts, per-card costs keyed by
 * String, and the user's balance reached through UserBalanceDetailDTO and then UserBalanceDTO.
 */
package cc.mirifen.balance.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * Result of one balance change (pay, charge, refund) from the balance service.
 */
public class BalanceChangeDTO implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization working as fields are added. Changing it
     * stops older serialized forms from being read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so it is null until set.
     */
    private Long detailId;
    /**
     * Every change amount is a BigDecimal that starts as null. Nothing here checks that the store,
     * free, gift and special-card parts add up to this total, so callers must not assume they do.
     */
    private BigDecimal totalBalanceChange;
    private BigDecimal storeBalanceChange;
    private BigDecimal freeBalanceChange;
    private BigDecimal giftBalanceChange;
    private BigDecimal specialCardBalanceChange;
    /**
     * Maps a String key to an amount. The getter returns the stored map itself, so changes made
     * through it show in this object.
     */
    private Map<String, BigDecimal> cardCost;
    /**
     * Reading the usable total takes two nested getters, getUserBalance and then
     * getUsableTotalBalance, and either level may be null.
     */
    private UserBalanceDetailDTO userBalanceDetail;

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public BigDecimal getTotalBalanceChange() {
        return totalBalanceChange;
    }

    public void setTotalBalanceChange(BigDecimal totalBalanceChange) {
        this.totalBalanceChange = totalBalanceChange;
    }

    public BigDecimal getStoreBalanceChange() {
        return storeBalanceChange;
    }

    public void setStoreBalanceChange(BigDecimal storeBalanceChange) {
        this.storeBalanceChange = storeBalanceChange;
    }

    public BigDecimal getFreeBalanceChange() {
        return freeBalanceChange;
    }

    public void setFreeBalanceChange(BigDecimal freeBalanceChange) {
        this.freeBalanceChange = freeBalanceChange;
    }

    public BigDecimal getGiftBalanceChange() {
        return giftBalanceChange;
    }

    public void setGiftBalanceChange(BigDecimal giftBalanceChange) {
        this.giftBalanceChange = giftBalanceChange;
    }

    public BigDecimal getSpecialCardBalanceChange() {
        return specialCardBalanceChange;
    }

    public void setSpecialCardBalanceChange(BigDecimal specialCardBalanceChange) {
        this.specialCardBalanceChange = specialCardBalanceChange;
    }

    public Map<String, BigDecimal> getCardCost() {
        return cardCost;
    }

    public void setCardCost(Map<String, BigDecimal> cardCost) {
        this.cardCost = cardCost;
    }

    public UserBalanceDetailDTO getUserBalanceDetail() {
        return userBalanceDetail;
    }

    public void setUserBalanceDetail(UserBalanceDetailDTO userBalanceDetail) {
        this.userBalanceDetail = userBalanceDetail;
    }
}
