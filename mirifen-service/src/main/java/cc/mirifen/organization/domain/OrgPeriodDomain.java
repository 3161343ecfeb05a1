/*
 * Returns one page of periods of a given type, using PageHelper around PeriodMapper.getPageList
 * with the current page and size taken from a PageForm. The class does not extend BaseService and
 * implements only IOrgPeriodDomain.
 */
package cc.mirifen.organization.domain;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.organization.dao.PeriodMapper;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.idomain.IOrgPeriodDomain;
import cc.mirifen.organization.iservice.IPeriodService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgPeriodDomain implements IOrgPeriodDomain {
    @Autowired IPeriodService periodService;
    @Autowired PeriodMapper periodMapper;

    @Override
    public PageInfo<PeriodEntity> getPeriods(PageForm pageForm, Integer periodType) {
        // pageForm must not be null. startPage must come right before getPageList so that the
        // limit and total apply to it, and the mapper's own return value is dropped in favour of
        // page.
        Page<PeriodEntity> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        periodMapper.getPageList(periodType);
        PageInfo rs = page.toPageInfo();
        return  rs;
    }
}
