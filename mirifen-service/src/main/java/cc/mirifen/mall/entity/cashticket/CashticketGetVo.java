/*
 * Serializable bean carrying one ticket record: identifiers, amounts, status codes with their
 * display names, the owning customer and order, and four time fields. It has no logic: every
 * getter returns its field and every setter overwrites it without any check. All fields are
 * wrapper or reference types, so each starts as null until set.
 */
package cc.mirifen.mall.entity.cashticket;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CashticketGetVo implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes streams written under the old
     * value fail to deserialize into this class.
     */
    private static final long serialVersionUID = 1607024355L;

    private Integer ticketId;
    private String ticketNo;
    private String ticketName;
    private BigDecimal ticketAmount;
    /**
     * ticketAmount is a BigDecimal while discountAmount is an Integer, so arithmetic combining
     * them needs a conversion first, and either may still be null.
     */
    private Integer discountAmount;
    /**
     * Each numeric status has a separate name field. Setting codeStatus or cashStatus does not
     * update codeStatusName or cashStatusName, so whoever fills the bean must keep each pair in
     * step.
     */
    private Integer codeStatus;
    private String codeStatusName;
    private Integer activtionCount;
    private String customerId;
    private String nickName;
    private String orderMainNo;
    private Integer cashStatus;
    private String cashStatusName;
    /**
     * The Date getters hand back the stored object itself, so changing a returned Date changes
     * this bean. The setters keep the caller's instance in the same way.
     */
    private Date createTime;
    private Date usedTime;
    private Date beginTime;
    private Date endTime;

    /**
     * Set on its own, apart from ticketAmount and discountAmount; nothing here derives it from
     * them.
     */
    private BigDecimal realyDeduction;


    public Integer getTicketId() {
        return ticketId;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public BigDecimal getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(BigDecimal ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public Integer getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(Integer codeStatus) {
        this.codeStatus = codeStatus;
    }

    public String getCodeStatusName() {
        return codeStatusName;
    }

    public void setCodeStatusName(String codeStatusName) {
        this.codeStatusName = codeStatusName;
    }

    public Integer getActivtionCount() {
        return activtionCount;
    }

    public void setActivtionCount(Integer activtionCount) {
        this.activtionCount = activtionCount;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
    }

    public Integer getCashStatus() {
        return cashStatus;
    }

    public void setCashStatus(Integer cashStatus) {
        this.cashStatus = cashStatus;
    }

    public String getCashStatusName() {
        return cashStatusName;
    }

    public void setCashStatusName(String cashStatusName) {
        this.cashStatusName = cashStatusName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(Date usedTime) {
        this.usedTime = usedTime;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public BigDecimal getRealyDeduction() {
        return realyDeduction;
    }

    public void setRealyDeduction(BigDecimal realyDeduction) {
        this.realyDeduction = realyDeduction;
    }

    public Integer getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Integer discountAmount) {
        this.discountAmount = discountAmount;
    }
}
