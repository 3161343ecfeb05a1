/*
 * Extends OrgKpiScoreEntity with a list of OrgKpiScoreRelEntity items. The list reference is
 * stored and returned as given and is null until set.
 */
package cc.mirifen.organization.entity;

import java.io.Serializable;
import java.util.List;

public class OrgKpiScoreVo extends OrgKpiScoreEntity implements Serializable {

	private static final long serialVersionUID = -6387875293703925142L;

	private List<OrgKpiScoreRelEntity> orgKpiScoreRelEntityList;

	public List<OrgKpiScoreRelEntity> getOrgKpiScoreRelEntityList() {
		return orgKpiScoreRelEntityList;
	}

	public void setOrgKpiScoreRelEntityList(List<OrgKpiScoreRelEntity> orgKpiScoreRelEntityList) {
		this.orgKpiScoreRelEntityList = orgKpiScoreRelEntityList;
	}
}
