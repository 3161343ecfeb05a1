/*
 * Declares two media operations, a paged list of view objects from a DistributionMediaQueryVo and
 * a save of a DistributionMediaEntity, on top of the base operations keyed by Integer; both
 * signatures match DistributionMediaBaseInterface.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributionMediaEntity;
import cc.mirifen.mall.entity.distribution.DistributionMediaQueryVo;
import cc.mirifen.mall.entity.distribution.DistributionMediaVo;

import com.github.pagehelper.PageInfo;

public interface DistributionMediaInterface extends BaseInterface<DistributionMediaEntity, Integer> {

	public PageInfo<DistributionMediaVo> getDistributionMediaList(DistributionMediaQueryVo query);
	
	public BaseJsonVo save(DistributionMediaEntity media);
	
}
