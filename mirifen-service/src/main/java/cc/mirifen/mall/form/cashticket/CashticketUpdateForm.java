/*
 * A mutable bean holding the editable attributes of one cash ticket batch. Each setter stores its
 * argument as given, and the matching getter returns that same reference. No setter validates its
 * value or links one field to another, so any checking must happen in the code that fills or reads
 * the form.
 */
package cc.mirifen.mall.form.cashticket;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Update form for a cash ticket batch. Every field is boxed or a reference, so any field left
 * unset stays null.
 */
public class CashticketUpdateForm implements Serializable {
	/**
	 * Fixed version id. Changing it stops instances serialized before the change from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1607024355L;

	/**
	 * Identifies which batch the update targets. Unlike most of the form's numeric fields, it is
	 * kept as a String, and any text or null is accepted.
	 */
	private String ticketBatchId;
	// 代金券批次名称
	private String ticketBatchName;
	// 最小使用金额
	private BigDecimal minUseamount;
	// 发行量
	private Integer quantity;
	// 面值
	private Integer discountAmount;
	// 售卖价
	private BigDecimal amount;
	// 有效期类型
	private Integer periodType;
	// 天数
	private Integer days;
	// 开始时间
	private Date beginTime;

	// 结束时间
	private Date endTime;

	// 免费领取数
	private Integer userTackCount;
	// 备注
	private String remark;
	// 1:审核中,2:审核通过,3:审核拒绝
	private Integer status;
	// 经销商Id
	private String fxId;
	// 代金券使用规则
	private String usedRule;
	// 限制商品
	private Integer usedLimit;
	// 订单金额下限
	private BigDecimal amountMin;
	// 代金券分类：1、分销代金券 2、员工福利代金券 3、平台代金券
	private Integer ticetClass;
	// 一人有多张
	private Integer ticketNoNum;
	// 客户状态可见
	private Integer userVisible;
	// 分组
	private Integer platformGroupId;

	public String getTicketBatchId() {
		return ticketBatchId;
	}

	public void setTicketBatchId(String ticketBatchId) {
		this.ticketBatchId = ticketBatchId;
	}

	public String getTicketBatchName() {
		return ticketBatchName;
	}

	public void setTicketBatchName(String ticketBatchName) {
		this.ticketBatchName = ticketBatchName;
	}

	public BigDecimal getMinUseamount() {
		return minUseamount;
	}

	public void setMinUseamount(BigDecimal minUseamount) {
		this.minUseamount = minUseamount;
	}

	/**
	 * Returns the boxed value. A caller that unboxes it into an int gets a NullPointerException
	 * when the quantity was never set.
	 */
	public Integer getQuantity() {
		return quantity;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public Integer getDiscountAmount() {
		return discountAmount;
	}

	/**
	 * The face value is a whole-number Integer, while the sale price and the minimum amounts are
	 * BigDecimal. A fractional face value cannot be held here.
	 */
	public void setDiscountAmount(Integer discountAmount) {
		this.discountAmount = discountAmount;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	/**
	 * BigDecimal is immutable, so storing the caller's reference means later code cannot change
	 * this amount through that object.
	 */
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Integer getPeriodType() {
		return periodType;
	}

	/**
	 * The period type, day count, begin time and end time are set independently. Nothing here
	 * requires days or a date range to match the chosen type.
	 */
	public void setPeriodType(Integer periodType) {
		this.periodType = periodType;
	}

	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
		this.days = days;
	}

	public Date getBeginTime() {
		return beginTime;
	}

	/**
	 * Date is mutable, and the caller's object is stored directly. Later changes the caller makes
	 * to it show through getBeginTime; the same holds for endTime.
	 */
	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getUserTackCount() {
		return userTackCount;
	}

	public void setUserTackCount(Integer userTackCount) {
		this.userTackCount = userTackCount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Any Integer is stored, including values outside the listed status codes and null.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getFxId() {
		return fxId;
	}

	public void setFxId(String fxId) {
		this.fxId = fxId;
	}

	public String getUsedRule() {
		return usedRule;
	}

	public void setUsedRule(String usedRule) {
		this.usedRule = usedRule;
	}

	public Integer getUsedLimit() {
		return usedLimit;
	}

	public void setUsedLimit(Integer usedLimit) {
		this.usedLimit = usedLimit;
	}

	public BigDecimal getAmountMin() {
		return amountMin;
	}

	public void setAmountMin(BigDecimal amountMin) {
		this.amountMin = amountMin;
	}

	public Integer getTicetClass() {
		return ticetClass;
	}

	/**
	 * The class code is stored unchecked, so values other than the listed categories pass through
	 * unchanged.
	 */
	public void setTicetClass(Integer ticetClass) {
		this.ticetClass = ticetClass;
	}

	public Integer getTicketNoNum() {
		return ticketNoNum;
	}

	public void setTicketNoNum(Integer ticketNoNum) {
		this.ticketNoNum = ticketNoNum;
	}

	public Integer getUserVisible() {
		return userVisible;
	}

	public void setUserVisible(Integer userVisible) {
		this.userVisible = userVisible;
	}

	public Integer getPlatformGroupId() {
		return platformGroupId;
	}

	public void setPlatformGroupId(Integer platformGroupId) {
		this.platformGroupId = platformGroupId;
	}
}
