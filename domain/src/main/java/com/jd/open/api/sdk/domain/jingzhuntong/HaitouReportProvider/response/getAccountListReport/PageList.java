package com.jd.open.api.sdk.domain.jingzhuntong.HaitouReportProvider.response.getAccountListReport;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Map in this class means the sibling report-row type in this package, which is why ext spells out
 * java.util.Map. Setters store references, so lists and maps are shared, not copied.
 */
public class PageList implements Serializable {


	//数据
	private List<Map> datas;

	/**
	 * 数据
	 * @param datas
	 */
	@JsonProperty("datas")
	public void setDatas(List<Map> datas){
		this.datas = datas;
	}

	/**
	 * 数据
	 * @return datas
	 */
	@JsonProperty("datas")
	public List<Map> getDatas(){
		return datas;
	}

	//分页器信息
	private Paginator paginator;

	/**
	 * 分页器信息
	 * @param paginator
	 */
	@JsonProperty("paginator")
	public void setPaginator(Paginator paginator){
		this.paginator = paginator;
	}

	/**
	 * 分页器信息
	 * @return paginator
	 */
	@JsonProperty("paginator")
	public Paginator getPaginator(){
		return paginator;
	}

	//扩展字段
	private java.util.Map<String, Object> ext;

	/**
	 * 扩展字段
	 * @param ext
	 */
	@JsonProperty("ext")
	public void setExt(java.util.Map<String, Object> ext){
		this.ext = ext;
	}

	/**
	 * 扩展字段
	 * @return ext
	 */
	@JsonProperty("ext")
	public java.util.Map<String, Object> getExt(){
		return ext;
	}

}
