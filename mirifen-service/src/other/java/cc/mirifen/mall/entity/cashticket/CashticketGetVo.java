/*
 * Holds one coupon record with both raw codes and display text: numeric status codes, an
 * activation count and a customer id sit next to the status names, nickname and amounts. Fifteen
 * fields carry EasyExcel column annotations with the same headers as CashticketExportVo, and four
 * carry none. The class has no logic, so pairing each code with its name is left to whoever fills
 * it.
 */
package cc.mirifen.mall.entity.cashticket;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CashticketGetVo implements Serializable {
    /**
     * Uses the same fixed id as the export and import row classes.
     */
    private static final long serialVersionUID = 1607024355L;


    @ExcelProperty(value = "标识", index = 0)
    private Integer ticketId;

    @ExcelProperty(value = "优惠券号", index = 1)
    private String ticketNo;

    @ExcelProperty(value = "优惠券名", index = 2)
    private String ticketName;

    @ExcelProperty(value = "金额", index = 3)
    private BigDecimal ticketAmount;

    @ExcelProperty(value = "优惠折扣", index = 4)
    private Integer discountAmount;

    /**
     * The raw code pairs with codeStatusName below, but nothing here keeps the two in step, so
     * setting one does not update the other.
     */
    private Integer codeStatus;

    @ExcelProperty(value = "优惠券状态", index = 5)
    private String codeStatusName;

    /**
     * This field carries no column annotation, unlike its annotated neighbours; it is plain data
     * for code that reads the getter.
     */
    private Integer activtionCount;

    private String customerId;

    @ExcelProperty(value = "领取人", index = 6)
    private String nickName;

    @ExcelProperty(value = "使用订单号", index = 7)
    private String orderMainNo;

    /**
     * As with codeStatus, this code and cashStatusName are separate fields that a caller must set
     * together.
     */
    private Integer cashStatus;

    @ExcelProperty(value = "使用状态", index = 8)
    private String cashStatusName;

    /**
     * The indexes jump from 8 to 10 here, so no field claims index 9. Every later column therefore
     * sits one place to the right of the matching column in CashticketExportVo, which runs 0 to
     * 14.
     */
    @ExcelProperty(value = "激活时间", index = 10)
    private Date createTime;

    @ExcelProperty(value = "使用时间", index = 11)
    private Date usedTime;

    @ExcelProperty(value = "有效期(开始)", index = 12)
    private Date beginTime;

    @ExcelProperty(value = "有效期(结束)", index = 13)
    private Date endTime;

    /**
     * realyDeduction and totalAmount stay BigDecimal, keeping exact decimal amounts at indexes 14
     * and 15.
     */
    @ExcelProperty(value = "使用金额", index = 14)
    private BigDecimal realyDeduction;

    @ExcelProperty(value = "订单总金额", index = 15)
    private BigDecimal totalAmount;


    /**
     * The accessors only read and write the fields; with no toString here, printing an instance
     * gives Object's class-name-and-hash form.
     */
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

    /**
     * The code getters return the boxed value, so an unset status comes back as null rather than
     * 0.
     */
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

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
