/*
 * Service contract for reunion sites keyed by Integer: save, fetch by site ID, paged listing
 * filtered by site name, and delete, with writes answering in a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionSiteEntity;

import com.github.pagehelper.PageInfo;

public interface ReunionSiteInterface extends BaseInterface<ReunionSiteEntity, Integer> {
	BaseJsonVo saveReunionSite(ReunionSiteEntity reunionSite);

	ReunionSiteEntity getReunionSiteEntity(Integer siteId);

	PageInfo<ReunionSiteEntity> getReunionSiteList(Integer pageIndex, Integer pageSize, String siteName);

	BaseJsonVo deleteReunionSite(Integer siteId);
}
