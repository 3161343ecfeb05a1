/*
 * Declares activity-entry operations on top of BaseInterface: a paged entry list chosen by
 * keyWordType, and a single save.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveIndexEntity;
import cc.mirifen.active.entity.active.ActiveIndexVo;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import com.github.pagehelper.PageInfo;

/**
 * Type arguments are ActiveIndexEntity and Integer, so the inherited BaseInterface methods work on
 * those types.
 */
public interface ActiveIndexInterface extends BaseInterface<ActiveIndexEntity, Integer> {

    /**
     * 获取活动入口列表
     * @param keyWordType 1:经销商活动详情页 2:分销商活动注册页
     */
    PageInfo<ActiveIndexVo> getActiveIndexList(PageForm form, Integer keyWordType);

	/**
	 * 添加或保存
	 * @return
	 */
	public BaseJsonVo saveActiveIndex(ActiveIndexEntity activeIndex);
}
