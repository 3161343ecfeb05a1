/*
 * Declares a single paged query over KPI score records, filtered by an example entity and
 * returning a raw PageInfo.
 */
package cc.mirifen.organization.idomain;

import cc.mirifen.organization.entity.OrgKpiScoreEntity;

import com.github.pagehelper.PageInfo;

public interface IOrgKpiScoreDomain {

    PageInfo getPageList(int page, int limit, OrgKpiScoreEntity orgKpiScoreEntity);
}
