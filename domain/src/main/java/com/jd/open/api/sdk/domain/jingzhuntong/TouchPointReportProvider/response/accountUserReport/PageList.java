/*
 * Holds one page of per-user report rows for Jackson binding: datas carries the rows of this
 * package's Map class, paginator carries the paging object, and ext carries any extra key/value
 * data. None of them is checked, so each may be null.
 */
package com.jd.open.api.sdk.domain.jingzhuntong.TouchPointReportProvider.response.accountUserReport;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 账户维度分页报表
 */
public class PageList implements Serializable {

	private List<Map> datas;

	/**
	 * 获取结果集列表
	 */
	@JsonProperty("datas")
	public List<Map> getDatas() {
		return datas;
	}

	/**
	 * 设置结果集列表
	 */
	@JsonProperty("datas")
	public void setDatas(List<Map> datas) {
		this.datas = datas;
	}

	private Paginator paginator;

	/**
	 * 获取分页工具
	 */
	@JsonProperty("paginator")
	public Paginator getPaginator() {
		return paginator;
	}

	/**
	 * 设置分页工具
	 */
	@JsonProperty("paginator")
	public void setPaginator(Paginator paginator) {
		this.paginator = paginator;
	}

	/**
	 * Written as java.util.Map because the simple name Map in this package refers to the row
	 * class.
	 */
	private java.util.Map<String, Object> ext;

	/**
	 * 获取附加参数
	 */
	@JsonProperty("ext")
	public java.util.Map<String, Object> getExt() {
		return ext;
	}

	/**
	 * 设置附加参数
	 */
	@JsonProperty("ext")
	public void setExt(java.util.Map<String, Object> ext) {
		this.ext = ext;
	}

}
