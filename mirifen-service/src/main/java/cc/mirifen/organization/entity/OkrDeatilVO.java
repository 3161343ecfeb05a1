/*
 * Plain serializable holder for one OKR detail record. Completion rate and score are stored as
 * given, and nothing here computes them from the norm and fact numbers.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class OkrDeatilVO implements Serializable {

	private static final long serialVersionUID = 15587870268810296L;

	/** 安排OKR的月份 */
	private Integer okrMonth;

	/** 底线描述 */
	private String redLineDescribe; 

	/** 底线数字 */
	private BigDecimal redLineNum;

	/** 底线实际 */
	private BigDecimal redLineFact;

	/** 奖励描述 */
	private String bonusDescribe;

	/** 规范数字 */
	private BigDecimal normNum;

	/** 实际 */
	private BigDecimal factNum;

	/** 完成率 */
	private BigDecimal complateRate;

	/** OKR得分 */
	private BigDecimal okrScore;

	/** 备注 */
	private String remark;

	/**
	 * kpiId is held as a String, so any matching against it compares text, not numbers.
	 */
	private String kpiId;
	
	/** 月度OKR标识 */
	private int monthKpi;

	/**
	 * okrMonth is an Integer and may be null. Code that unboxes it into an int throws
	 * NullPointerException when it was never set.
	 */
	public Integer getOkrMonth() {
		return okrMonth;
	}

	public void setOkrMonth(Integer okrMonth) {
		this.okrMonth = okrMonth;
	}

	public String getRedLineDescribe() {
		return redLineDescribe;
	}

	public void setRedLineDescribe(String redLineDescribe) {
		this.redLineDescribe = redLineDescribe;
	}

	public BigDecimal getRedLineNum() {
		return redLineNum;
	}

	public void setRedLineNum(BigDecimal redLineNum) {
		this.redLineNum = redLineNum;
	}

	public BigDecimal getRedLineFact() {
		return redLineFact;
	}

	public void setRedLineFact(BigDecimal redLineFact) {
		this.redLineFact = redLineFact;
	}

	public String getBonusDescribe() {
		return bonusDescribe;
	}

	public void setBonusDescribe(String bonusDescribe) {
		this.bonusDescribe = bonusDescribe;
	}

	public BigDecimal getNormNum() {
		return normNum;
	}

	public void setNormNum(BigDecimal normNum) {
		this.normNum = normNum;
	}

	public BigDecimal getFactNum() {
		return factNum;
	}

	public void setFactNum(BigDecimal factNum) {
		this.factNum = factNum;
	}

	/**
	 * complateRate and okrScore are only stored and returned. Setting factNum or normNum does not
	 * update them.
	 */
	public BigDecimal getComplateRate() {
		return complateRate;
	}

	public void setComplateRate(BigDecimal complateRate) {
		this.complateRate = complateRate;
	}

	public BigDecimal getOkrScore() {
		return okrScore;
	}

	public void setOkrScore(BigDecimal okrScore) {
		this.okrScore = okrScore;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getKpiId() {
		return kpiId;
	}

	public void setKpiId(String kpiId) {
		this.kpiId = kpiId;
	}

	/**
	 * monthKpi is a primitive int, so it reads as 0 when never set, unlike okrMonth and the
	 * BigDecimal fields, which read as null.
	 */
	public int getMonthKpi() {
		return monthKpi;
	}

	public void setMonthKpi(int monthKpi) {
		this.monthKpi = monthKpi;
	}
	
}
