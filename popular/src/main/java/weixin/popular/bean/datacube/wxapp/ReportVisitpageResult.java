/*
 * Holds a response whose rawMsg is a list of VisitpageResult entries, together with the
 * dataSourceId field inherited from YouShuBase, which the overridden getter and setter read and
 * write directly.
 */
package weixin.popular.bean.datacube.wxapp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import weixin.popular.bean.youshu.YouShuBase;

/**
 * 响应
 */
public class ReportVisitpageResult extends YouShuBase  implements Serializable {

	private static final long serialVersionUID = 1607024355L;

	/**
	 * Starts as an empty list, so getRawMsg returns a non-null list unless setRawMsg was given
	 * null.
	 */
	private List<VisitpageResult> rawMsg = new ArrayList<>();

	public List<VisitpageResult> getRawMsg() {
		return rawMsg;
	}

	public void setRawMsg(List<VisitpageResult> rawMsg) {
		this.rawMsg = rawMsg;
	}

	@Override
	public String getDataSourceId() {
		return dataSourceId;
	}

	@Override
	public void setDataSourceId(String dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	@Override
	public String toString() {
		return "ReportVisitpageResult{" +
				"rawMsg=" + rawMsg +
				", dataSourceId='" + dataSourceId + '\'' +
				'}';
	}
}
