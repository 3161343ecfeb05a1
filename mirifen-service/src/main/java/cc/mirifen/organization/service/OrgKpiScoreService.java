/*
 * Serves paged queries of organization KPI score records by passing the page number, page size and
 * search criteria to the domain layer and returning its PageInfo unchanged.
 */
package cc.mirifen.organization.service;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.entity.OrgKpiScoreEntity;
import cc.mirifen.organization.idomain.IOrgKpiScoreDomain;
import cc.mirifen.organization.iservice.OrgKpiScoreInterface;

import com.github.pagehelper.PageInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgKpiScoreService extends BaseService<OrgKpiScoreEntity, Integer> implements OrgKpiScoreInterface {

    @Autowired
    private IOrgKpiScoreDomain orgKpiScoreDomain;

    /**
     * 获取分页列表页
     */
    @Override
    public PageInfo getPageList(PageForm pageForm, OrgKpiScoreEntity search) {
        // Only the current page and page size are taken from the form; the search entity is passed
        // through as given.
        PageInfo<OrgKpiScoreEntity> pageInfo = orgKpiScoreDomain.getPageList(pageForm.getCurrentPage(), pageForm.getPageSize(), search);
        return pageInfo;
    }
}
