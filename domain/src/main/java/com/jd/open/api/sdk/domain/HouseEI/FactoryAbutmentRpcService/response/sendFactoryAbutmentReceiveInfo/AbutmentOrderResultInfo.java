/*
 * Holds the same three result values as its namesake in the end-info package: an authorization
 * flag as a String, a list of this package's FactoryAbutmentOrderDealInfo entries and an error
 * message. Jackson 1 maps each value by the key in its annotation.
 */
package com.jd.open.api.sdk.domain.HouseEI.FactoryAbutmentRpcService.response.sendFactoryAbutmentReceiveInfo;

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
		// Returned as the raw String that was set; nothing here converts it to a boolean, and it
		// is null when the key was absent.
		return this.isAuthorized;
	}

	@JsonProperty("factoryAbutmentOrderDealInfoList")
	public void setFactoryAbutmentOrderDealInfoList(
			List<FactoryAbutmentOrderDealInfo> factoryAbutmentOrderDealInfoList) {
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
