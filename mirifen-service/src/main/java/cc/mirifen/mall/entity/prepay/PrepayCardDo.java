/*
 * Serializable carrier for one card's record: card number, period type and period, month, address
 * id, detail id, number, remaining count, card type, platform and customer. Every field is a
 * wrapper type with no validation, so each may be null. The one exception is periodType, which
 * starts at 1. The class offers only accessors and a toString.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;

public class PrepayCardDo implements Serializable {
    private String cardId;//卡号
    /**
     * Defaults to 1, so a freshly built object reads as the first period type until set.
     * setPeriodType can still store null.
     */
    private Integer periodType = 1;//已劳动节为节点 1：劳动节前；2：劳动节后
    private Integer month;
    private Integer period;//第几个5.20
    private String addrId;
    private Integer detailedId;//提货券明细编号
    private Integer number;
    private Integer remainCount;
    /**
     * Integer here, while PrepayCardDetailVo and PrepayCardPlanDetailVo hold cardType as a
     * primitive int. Passing a null from this getter into their setters unboxes and throws
     * NullPointerException.
     */
    private Integer cardType;
    private Integer platformId;
    private String customerId;

    /**
     * Shares its value with the other card view classes. This has no effect across classes,
     * because the serialization check only compares versions of the same class.
     */
    private static final long serialVersionUID = 1607024355L;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public Integer getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(Integer remainCount) {
        this.remainCount = remainCount;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Integer getDetailedId() {
        return detailedId;
    }

    public void setDetailedId(Integer detailedId) {
        this.detailedId = detailedId;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public Integer getPlatformId() {
        return platformId;
    }

    public void setPlatformId(Integer platformId) {
        this.platformId = platformId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order. Strings are quoted and a null field appears as
        // null.
        return "PrepayCardDo{" +
                "cardId='" + cardId + '\'' +
                ", periodType=" + periodType +
                ", month=" + month +
                ", period=" + period +
                ", addrId='" + addrId + '\'' +
                ", detailedId=" + detailedId +
                ", number=" + number +
                ", remainCount=" + remainCount +
                ", cardType=" + cardType +
                ", platformId=" + platformId +
                ", customerId='" + customerId + '\'' +
                '}';
    }
}
