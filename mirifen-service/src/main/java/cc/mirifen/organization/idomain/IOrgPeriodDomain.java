/*
 * Declares one paged lookup of periods, driven by a PageForm and an Integer type.
 */
package cc.mirifen.organization.idomain;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.organization.entity.PeriodEntity;

import com.github.pagehelper.PageInfo;

public interface IOrgPeriodDomain {
	 /**
	  * The paging values come from the PageForm, not from separate page and size arguments.
	  */
	 PageInfo<PeriodEntity> getPeriods(PageForm form,Integer type);
}
