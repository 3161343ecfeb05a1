/*
 * Carries one product row of a commission product query: SKU and shop ids, a QR code URL, three
 * timestamps each paired with a String form, a commission control code and two BigDecimal amounts.
 * Jackson 1 builds it through the annotated setters and serializes it through the getters under
 * the same keys. Each field is independent of the others.
 */
package com.jd.open.api.sdk.domain.jingdong_wanjia.IProductJsf.response.queryCommProduct;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonProperty;

public class ProductVo implements Serializable {

	private Long skuid;

	private Long shopId;

	private String qRcodeUrl;

	private Date commissionTransDate;

	private String commissionTransDateStr;

	private Date onShelvedDate;

	private String onShelvedDateStr;

	private Date modifiedDate;

	private String modifiedDateStr;

	private Integer commissionControl;

	private BigDecimal controlPrice;

	private BigDecimal commissionPercentage;

	@JsonProperty("skuid")
	public void setSkuid(Long skuid) {
		this.skuid = skuid;
	}

	@JsonProperty("skuid")
	public Long getSkuid() {
		return this.skuid;
	}

	@JsonProperty("shopId")
	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	@JsonProperty("shopId")
	public Long getShopId() {
		return this.shopId;
	}

	/**
	 * The annotation matters here. Without it, Jackson 1 would derive the key from getQRcodeUrl as
	 * qrcodeUrl by lowercasing the leading capitals, while the field and JSON key keep the mixed
	 * case qRcodeUrl.
	 */
	@JsonProperty("qRcodeUrl")
	public void setQRcodeUrl(String qRcodeUrl) {
		this.qRcodeUrl = qRcodeUrl;
	}

	@JsonProperty("qRcodeUrl")
	public String getQRcodeUrl() {
		return this.qRcodeUrl;
	}

	/**
	 * Each Date has a matching String field that is set separately. Nothing converts one into the
	 * other, so the two can disagree, or one can be null while the other is filled.
	 */
	@JsonProperty("commissionTransDate")
	public void setCommissionTransDate(Date commissionTransDate) {
		this.commissionTransDate = commissionTransDate;
	}

	@JsonProperty("commissionTransDate")
	public Date getCommissionTransDate() {
		return this.commissionTransDate;
	}

	@JsonProperty("commissionTransDateStr")
	public void setCommissionTransDateStr(String commissionTransDateStr) {
		this.commissionTransDateStr = commissionTransDateStr;
	}

	@JsonProperty("commissionTransDateStr")
	public String getCommissionTransDateStr() {
		return this.commissionTransDateStr;
	}

	@JsonProperty("onShelvedDate")
	public void setOnShelvedDate(Date onShelvedDate) {
		this.onShelvedDate = onShelvedDate;
	}

	@JsonProperty("onShelvedDate")
	public Date getOnShelvedDate() {
		return this.onShelvedDate;
	}

	@JsonProperty("onShelvedDateStr")
	public void setOnShelvedDateStr(String onShelvedDateStr) {
		this.onShelvedDateStr = onShelvedDateStr;
	}

	@JsonProperty("onShelvedDateStr")
	public String getOnShelvedDateStr() {
		return this.onShelvedDateStr;
	}

	@JsonProperty("modifiedDate")
	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	@JsonProperty("modifiedDate")
	public Date getModifiedDate() {
		return this.modifiedDate;
	}

	@JsonProperty("modifiedDateStr")
	public void setModifiedDateStr(String modifiedDateStr) {
		this.modifiedDateStr = modifiedDateStr;
	}

	@JsonProperty("modifiedDateStr")
	public String getModifiedDateStr() {
		return this.modifiedDateStr;
	}

	@JsonProperty("commissionControl")
	public void setCommissionControl(Integer commissionControl) {
		this.commissionControl = commissionControl;
	}

	@JsonProperty("commissionControl")
	public Integer getCommissionControl() {
		return this.commissionControl;
	}

	/**
	 * controlPrice and commissionPercentage are exact BigDecimal values passed through unchanged.
	 * The class computes no commission from them, and commissionControl is kept as a raw Integer
	 * code.
	 */
	@JsonProperty("controlPrice")
	public void setControlPrice(BigDecimal controlPrice) {
		this.controlPrice = controlPrice;
	}

	@JsonProperty("controlPrice")
	public BigDecimal getControlPrice() {
		return this.controlPrice;
	}

	@JsonProperty("commissionPercentage")
	public void setCommissionPercentage(BigDecimal commissionPercentage) {
		this.commissionPercentage = commissionPercentage;
	}

	@JsonProperty("commissionPercentage")
	public BigDecimal getCommissionPercentage() {
		return this.commissionPercentage;
	}

}
