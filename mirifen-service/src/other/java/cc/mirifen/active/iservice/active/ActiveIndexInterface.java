/*
 * Declares paging and saving of activity index entries, on top of BaseInterface keyed by Integer.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveIndexEntity;
import cc.mirifen.active.entity.active.ActiveIndexVo;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import com.github.pagehelper.PageInfo;

public interface ActiveIndexInterface extends BaseInterface<ActiveIndexEntity,Integer> {

	/**
	 * Returns a PageHelper page of ActiveIndexVo rows for the given PageForm, activity type and
	 * activity name.
	 */
	public PageInfo<ActiveIndexVo> getActiveIndexList(PageForm pageForm,Integer activeType, String activeName);

	/**
	 * 添加或保存
	 * @return
	 */
	public BaseJsonVo saveActiveIndex(ActiveIndexEntity activeIndex);
	
}
