/*
 * Pages KPI score records: PageHelper opens a page for the given number and size, the mapper's
 * list query fills it using the search entity, and the page is returned as a PageInfo.
 */
package cc.mirifen.organization.domain;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.organization.dao.OrgKpiScoreMapper;
import cc.mirifen.organization.entity.OrgKpiScoreEntity;
import cc.mirifen.organization.idomain.IOrgKpiScoreDomain;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgKpiScoreDomain extends BaseService implements IOrgKpiScoreDomain {

    @Autowired
    private OrgKpiScoreMapper orgKpiScoreMapper;


    @Override
    public PageInfo getPageList(int pageNum, int pageSize, OrgKpiScoreEntity search) {
        // startPage must come right before the mapper call, because PageHelper limits the next
        // query on this thread and puts its rows and total into this Page; that is also why
        // getList's return value is not used.
        Page<OrgKpiScoreEntity> page = PageHelper.startPage(pageNum, pageSize);
        orgKpiScoreMapper.getList(search);
        PageInfo rs = page.toPageInfo();
        return rs;
    }
}
