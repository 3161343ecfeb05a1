/*
 * Adds an oldSort value, null until set, to the inherited PaperAnswerRelationEntity fields.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;

public class PaperAnswerRelationSortVo extends PaperAnswerRelationEntity implements Serializable {
	private static final long serialVersionUID = -3306351163862986520L;
	private Integer oldSort;

	public Integer getOldSort() {
		return oldSort;
	}

	public void setOldSort(Integer oldSort) {
		this.oldSort = oldSort;
	}
	
}
