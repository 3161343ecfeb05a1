/*
 * Request body for adding ads: a list of AdVO entries from this package together with the single
 * ad group id they are sent for, serialized by Jackson under the keys adList and adGroupId.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheAdProvider.request.add;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class AdInputVO implements Serializable{

	private List<AdVO> adList;
	private Long adGroupId;

	@JsonProperty("adList")
	public void setAdList(List<AdVO> adList){
		this.adList = adList;
	}
	@JsonProperty("adList")
	public List<AdVO> getAdList(){
		return this.adList;
	}

	@JsonProperty("adGroupId")
	public void setAdGroupId(Long adGroupId){
		this.adGroupId = adGroupId;
	}
	@JsonProperty("adGroupId")
	public Long getAdGroupId(){
		return this.adGroupId;
	}

}
