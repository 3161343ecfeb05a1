/*
 * Describes one row of a coupon export sheet for EasyExcel: each annotated field maps to a column
 * whose header is the annotation's value and whose position is its index, running 0 to 14 without
 * gaps. Status values arrive as ready-made names rather than codes, so the class translates
 * nothing. It only holds what a caller sets, and toString prints every field.
 */
package cc.mirifen.mall.entity.cashticket;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CashticketExportVo implements Serializable {
    /**
     * Kept fixed so serialized instances stay readable while the fields stay compatible; the same
     * number appears in the other two Excel row classes here.
     */
    private static final long serialVersionUID = 1607024355L;


    /**
     * The index, not the declaration order, fixes the column, so moving a field in the source does
     * not move its column, while changing an index does.
     */
    @ExcelProperty(value = "标识", index = 0)
    private Integer ticketId;

    @ExcelProperty(value = "优惠券号", index = 1)
    private String ticketNo;

    @ExcelProperty(value = "优惠券名", index = 2)
    private String ticketName;

    /**
     * ticketAmount is a BigDecimal while discountAmount below is an Integer, so a discount with a
     * fractional part cannot be carried in this row.
     */
    @ExcelProperty(value = "金额", index = 3)
    private BigDecimal ticketAmount;

    @ExcelProperty(value = "优惠折扣", index = 4)
    private Integer discountAmount;

    /**
     * Holds the status label text, not a code; CashticketGetVo, by contrast, keeps the numeric
     * code beside the label.
     */
    @ExcelProperty(value = "优惠券状态", index = 5)
    private String codeStatusName;

    @ExcelProperty(value = "领取人", index = 6)
    private String nickName;

    @ExcelProperty(value = "使用订单号", index = 7)
    private String orderMainNo;

    @ExcelProperty(value = "使用状态", index = 8)
    private String cashStatusName;

    /**
     * No format annotation is given on the four Date columns, so the library's default date
     * handling turns them into cell values.
     */
    @ExcelProperty(value = "激活时间", index = 9)
    private Date createTime;

    @ExcelProperty(value = "使用时间", index = 10)
    private Date usedTime;

    @ExcelProperty(value = "有效期(开始)", index = 11)
    private Date beginTime;

    @ExcelProperty(value = "有效期(结束)", index = 12)
    private Date endTime;

    /**
     * The amount used on the order and the order total are separate BigDecimal columns, 13 and 14,
     * so both keep exact decimal values.
     */
    @ExcelProperty(value = "使用金额", index = 13)
    private BigDecimal realyDeduction;

    @ExcelProperty(value = "订单总金额", index = 14)
    private BigDecimal totalAmount;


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


    public String getCodeStatusName() {
        return codeStatusName;
    }

    public void setCodeStatusName(String codeStatusName) {
        this.codeStatusName = codeStatusName;
    }


    public String getOrderMainNo() {
        return orderMainNo;
    }

    public void setOrderMainNo(String orderMainNo) {
        this.orderMainNo = orderMainNo;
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

    /**
     * Lists all fifteen fields in column order and wraps the String ones in single quotes, so a
     * null String prints as 'null' and looks the same as the text null.
     */
    @Override
    public String toString() {
        return "CashticketExportVo{" +
                "ticketId=" + ticketId +
                ", ticketNo='" + ticketNo + '\'' +
                ", ticketName='" + ticketName + '\'' +
                ", ticketAmount=" + ticketAmount +
                ", discountAmount=" + discountAmount +
                ", codeStatusName='" + codeStatusName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", orderMainNo='" + orderMainNo + '\'' +
                ", cashStatusName='" + cashStatusName + '\'' +
                ", createTime=" + createTime +
                ", usedTime=" + usedTime +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", realyDeduction=" + realyDeduction +
                ", totalAmount=" + totalAmount +
                '}';
    }
}
