/*
 * Declares media-staff operations over DistributionMediaStaffEntity keyed by Integer: listing
 * staff view objects from an entity query, saving an entity, and a paged distributor-link lookup
 * by String id. All three signatures repeat those in DistributionMediaBaseInterface.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributionMediaStaffEntity;
import cc.mirifen.mall.entity.distribution.DistributionMediaStaffVo;
import cc.mirifen.mall.entity.distribution.DistributorLinkVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface DistributionMediaStaffInterface extends BaseInterface<DistributionMediaStaffEntity, Integer> {

	public List<DistributionMediaStaffVo> getDistributionMediaStaffList(DistributionMediaStaffEntity staff);

	public BaseJsonVo save(DistributionMediaStaffEntity mediaStaf);
	
	public PageInfo<DistributorLinkVo> getDistributorLinkVoList(String distributorId);
}
