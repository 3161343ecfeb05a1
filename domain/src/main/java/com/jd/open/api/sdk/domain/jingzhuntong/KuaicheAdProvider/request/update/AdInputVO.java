/*
 * Request body for updating ads, holding only the adList of this package's AdVO entries and no ad
 * group id.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.KuaicheAdProvider.request.update;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class AdInputVO implements Serializable{

	private List<AdVO> adList;

	@JsonProperty("adList")
	public void setAdList(List<AdVO> adList){
		this.adList = adList;
	}
	@JsonProperty("adList")
	public List<AdVO> getAdList(){
		return this.adList;
	}

}
