/*
 * Carries the result of a response as three values: an authorization flag held as a String, a list
 * of FactoryAbutmentOrderDealInfo entries and an error message. Jackson 1 binds each value through
 * its annotated setter and getter, under the exact key given.
 */
package com.jd.open.api.sdk.domain.HouseEI.FactoryAbutmentRpcService.response.sendFactoryAbutmentEndInfoReturn;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class AbutmentOrderResultInfo implements Serializable {

	private String isAuthorized;

	private List<FactoryAbutmentOrderDealInfo> factoryAbutmentOrderDealInfoList;

	private String errorMessage;

	@JsonProperty("isAuthorized")
	public void setIsAuthorized(String isAuthorized) {
		this.isAuthorized = isAuthorized;
	}

	@JsonProperty("isAuthorized")
	public String getIsAuthorized() {
		return this.isAuthorized;
	}

	@JsonProperty("factoryAbutmentOrderDealInfoList")
	public void setFactoryAbutmentOrderDealInfoList(
			List<FactoryAbutmentOrderDealInfo> factoryAbutmentOrderDealInfoList) {
		// Stores the caller's list reference without copying it; an absent key leaves the field
		// null, not empty.
		this.factoryAbutmentOrderDealInfoList = factoryAbutmentOrderDealInfoList;
	}

	@JsonProperty("factoryAbutmentOrderDealInfoList")
	public List<FactoryAbutmentOrderDealInfo> getFactoryAbutmentOrderDealInfoList() {
		return this.factoryAbutmentOrderDealInfoList;
	}

	@JsonProperty("errorMessage")
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@JsonProperty("errorMessage")
	public String getErrorMessage() {
		return this.errorMessage;
	}

}
