/*
 * Declares a service over reunion sites keyed by Integer, which sorts sites by region and
 * coordinates and resolves a user's location or address type.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.reunion.ReunionSiteEntity;
import cc.mirifen.mall.entity.reunion.ReunionSiteVO;

import java.util.List;

public interface ReunionSiteInterface extends BaseInterface<ReunionSiteEntity, java.lang.Integer>{

	List<ReunionSiteVO> getReunionSiteSortList(String province, String city, double latitude, double longitude);

	/**
	 * Coordinates come longitude first here, but latitude first in getReunionSiteSortList.
	 */
	BaseJsonVo getUserLoaction(double longitude, double latitude);
	
	BaseJsonVo getUserLoaction(String siteId, String customerId, String province, String city);

	int getAddressType(String customerId, String addressId, String province, String city, int defaultVal);
}
