/*
 * Service contract for reunion products keyed by Integer: paged listing per site, save, copy of
 * products from one site to another, and delete by ID.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionProductEntity;

import com.github.pagehelper.PageInfo;

public interface ReunionProductInterface extends BaseInterface<ReunionProductEntity, Integer> {
	/**
	 * The site ID is a String here, and paging values come inside a PageForm.
	 */
	PageInfo productList(String siteId, PageForm p);

	BaseJsonVo saveProdcts(ReunionProductEntity prod);

	/**
	 * 复制商品
	 *
	 * @param formSiteId
	 *            从哪里copy
	 * @param ToSiteId
	 *            copy到哪儿
	 * @return
	 */
	BaseJsonVo copyProdcts(String formSiteId, String ToSiteId);

	BaseJsonVo deleteProdct(Integer id);
}
