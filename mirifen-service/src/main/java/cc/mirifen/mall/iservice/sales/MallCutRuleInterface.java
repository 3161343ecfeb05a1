/*
 * Service contract for cut rules, keyed by Integer through BaseInterface, adding a paged listing
 * and a save that answers with a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.sales.MallCutRuleEntity;
import cc.mirifen.mall.entity.sales.MallCutRuleVo;

import com.github.pagehelper.PageInfo;

public interface MallCutRuleInterface extends BaseInterface<MallCutRuleEntity, Integer> {
	/**
	 * Returns a PageHelper page of MallCutRuleVo rows for one productFullcutId, with page number
	 * and size as nullable Integers.
	 */
	PageInfo<MallCutRuleVo> getList(String productFullcutId, Integer page, Integer size);
	BaseJsonVo save(MallCutRuleEntity mallCutRuleEntity);
}
