/*
 * Holds the summary of one gift card: ids, batch and title, counts, status, dates, picture, type,
 * unit, product code, batch type and sale and usable values. Most fields are plain storage, but
 * several start with defaults. status and cardType are primitive ints exposed through Integer
 * getters, with both int and Integer setters.
 */
package cc.mirifen.mall.entity.prepay;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PrepayCardBaseVo implements Serializable {
    /**
     * cardId, batchName and title start as empty strings, so toString shows '' rather than null
     * for an unfilled card.
     */
    protected String cardId = "";
    protected String batchName = "";
    protected String title = "";
    /**
     * totalCount stays null until set while remainCount starts at 0, so an untouched card reports
     * no remaining uses but an unknown total.
     */
    protected Integer totalCount;
    protected Integer remainCount = 0;
    protected String statusName;
    /**
     * Starts at 1; because the field is an int, status never reads as null.
     */
    protected int status = 1;
    protected Date endTime;
    /**
     * Boxed and null until set; nothing here derives it from the two counts above.
     */
    protected Integer noDeliveryNum;
    private String pic;
    private String relateCardNo;
    private Date createTime;
    /**
     * Primitive like status, so it reads 0 until set.
     */
    private int cardType;
    private Integer cardOrderSource;
    private String cardTypeName;
    private String unit;
    private String bindCode;
    private int batchType = 1;//0-非卡券的间联礼品卡 1-卡券
    private String batchTypeName = "";
    private BigDecimal saleValue;
    private BigDecimal usableValue;
    private static final long serialVersionUID = 1607024355L;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(Integer remainCount) {
        this.remainCount = remainCount;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRelateCardNo() {
        return relateCardNo;
    }

    public void setRelateCardNo(String relateCardNo) {
        this.relateCardNo = relateCardNo;
    }

    /**
     * Autoboxes the int field, so this never returns null.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException; with an int argument such
     * as setStatus(2), Java picks the int overload instead.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getNoDeliveryNum() {
        return noDeliveryNum;
    }

    public void setNoDeliveryNum(Integer noDeliveryNum) {
        this.noDeliveryNum = noDeliveryNum;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Like getStatus, this boxes an int, so a card never given a type returns 0, not null.
     */
    public Integer getCardType() {
        return cardType;
    }

    /**
     * A null argument throws NullPointerException on unboxing, as with setStatus(Integer).
     */
    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public Integer getCardOrderSource() {
        return cardOrderSource;
    }

    public void setCardOrderSource(Integer cardOrderSource) {
        this.cardOrderSource = cardOrderSource;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    /**
     * Returns 1 for a new card; the setter accepts any int, not only the two values named in the
     * field comment.
     */
    public int getBatchType() {
        return batchType;
    }

    public void setBatchType(int batchType) {
        this.batchType = batchType;
    }

    public String getBatchTypeName() {
        return batchTypeName;
    }

    public void setBatchTypeName(String batchTypeName) {
        this.batchTypeName = batchTypeName;
    }

    /**
     * The int overload is chosen for primitive arguments; it stores the value with no range check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public BigDecimal getSaleValue() {
        return saleValue;
    }

    public void setSaleValue(BigDecimal saleValue) {
        this.saleValue = saleValue;
    }

    /**
     * saleValue and usableValue are independent BigDecimals that stay null until set; nothing here
     * checks one against the other.
     */
    public BigDecimal getUsableValue() {
        return usableValue;
    }

    public void setUsableValue(BigDecimal usableValue) {
        this.usableValue = usableValue;
    }

    /**
     * Strings are quoted and numbers are not, Date fields use Date.toString, and nulls print as
     * null.
     */
    @Override
    public String toString() {
        return "PrepayCardBaseVo{" +
                "cardId='" + cardId + '\'' +
                ", batchName='" + batchName + '\'' +
                ", title='" + title + '\'' +
                ", totalCount=" + totalCount +
                ", remainCount=" + remainCount +
                ", statusName='" + statusName + '\'' +
                ", status=" + status +
                ", endTime=" + endTime +
                ", noDeliveryNum=" + noDeliveryNum +
                ", pic='" + pic + '\'' +
                ", relateCardNo='" + relateCardNo + '\'' +
                ", createTime=" + createTime +
                ", cardType=" + cardType +
                ", cardTypeName='" + cardTypeName + '\'' +
                ", unit='" + unit + '\'' +
                ", bindCode='" + bindCode + '\'' +
                ", batchType=" + batchType +
                ", batchTypeName='" + batchTypeName + '\'' +
                ", saleValue=" + saleValue +
                ", usableValue=" + usableValue +
                '}';
    }



}
