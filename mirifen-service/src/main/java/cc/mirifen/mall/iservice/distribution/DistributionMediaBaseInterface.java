/*
 * Gathers in one contract the media and media-staff operations that DistributionMediaInterface and
 * DistributionMediaStaffInterface split between them, with the same signatures, and adds media
 * deletion, staff deletion and batch staff saving. Unlike those two, it does not extend
 * BaseInterface, so no generic base operations come with it.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.BatchMediaStaffDo;
import cc.mirifen.mall.entity.distribution.DistributionMediaEntity;
import cc.mirifen.mall.entity.distribution.DistributionMediaQueryVo;
import cc.mirifen.mall.entity.distribution.DistributionMediaStaffEntity;
import cc.mirifen.mall.entity.distribution.DistributionMediaStaffVo;
import cc.mirifen.mall.entity.distribution.DistributionMediaVo;
import cc.mirifen.mall.entity.distribution.DistributorLinkVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface DistributionMediaBaseInterface {

	public BaseJsonVo deleteMedia(Integer mediaId);
	
	public BaseJsonVo saveBatchMediaStaff(BatchMediaStaffDo staff);
	
	public DistributionMediaEntity getDistributionMedia(Integer mediaId);
	
	public PageInfo<DistributionMediaVo> getDistributionMediaList(DistributionMediaQueryVo query);
	
	
	public List<DistributionMediaStaffVo> getDistributionMediaStaffList(DistributionMediaStaffEntity query);
	
	public BaseJsonVo deleteMediaStaff(Integer mediaId);
	
	/**
	 * The three save overloads differ only in argument type: media entity, staff view object or
	 * staff entity. A bare null argument fits all three, so it needs a cast to choose one.
	 */
	public BaseJsonVo save(DistributionMediaEntity media);
	
	public BaseJsonVo save(DistributionMediaStaffVo mediaStaf);
	
	public BaseJsonVo save(DistributionMediaStaffEntity mediaStaf);
	
	/**
	 * Returns a PageHelper page even though it takes only a distributor id, with no page number or
	 * page size.
	 */
	public PageInfo<DistributorLinkVo> getDistributorLinkVoList(String distributorId);
}
