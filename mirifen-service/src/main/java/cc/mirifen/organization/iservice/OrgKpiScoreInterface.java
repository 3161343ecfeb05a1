/*
 * KPI-score service that adds paged listing to the generic base contract with Integer keys.
 */
package cc.mirifen.organization.iservice;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.organization.entity.OrgKpiScoreEntity;

import com.github.pagehelper.PageInfo;

/**
 *
 * OrgKpiScore服务类
 */
public interface OrgKpiScoreInterface extends BaseInterface<OrgKpiScoreEntity, Integer> {

    /**
     * The page comes back as a raw PageHelper PageInfo.
     */
    PageInfo getPageList(PageForm pageForm, OrgKpiScoreEntity orgKpiScoreEntity);
}
